/*
 * Logs the current mobile network generation as a "state" event under the "move" category.
 */
package app.stats

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsNetwork
import cm.logic.tool.CMApplication
import org.json.JSONObject

object NetworkStats {
    fun logNetworkType(){
        val obj = JSONObject()
        val type = UtilsNetwork.getNetworkType(CMApplication.getApplication())
        var tp = "4G"
        // Only codes 2 and 3 become "2G" and "3G"; every other code is reported as "4G".
        when (type) {
            2 -> tp = "2G"
            3 -> tp = "3G"
        }
        UtilsJson.JsonSerialization(obj, "type", tp)
        UtilsLog.log("move", "state", obj)
    }
}
