/*
 * Logs "details" category events: a dialog event with its action and type, a show event with no
 * payload, and a click event with its type, building the JSON through UtilsJson.
 */
package app.stats

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import org.json.JSONObject

object DetailsStats {
    fun logDialog(action:String,type:String){
        val obj = JSONObject()
        UtilsJson.JsonSerialization(obj, "action", action)
        UtilsJson.JsonSerialization(obj, "type", type)
        UtilsLog.log("details", "dialog", obj)
    }

    fun logShow(){
        UtilsLog.log("details","show",null)
    }

    fun logClick(type: String) {
        val obj = JSONObject()
        UtilsJson.JsonSerialization(obj, "type", type)
        UtilsLog.log("details", "click", obj)
    }
}
