/*
 * Logs "main" category events: logMainKey uses the key itself as the event name, and logMainState
 * logs "show" with the state in a "state" field.
 */
package app.stats

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import org.json.JSONObject

class MainStats {
    companion object instance{
    fun logMainKey(key:String){
        UtilsLog.log("main", key,null)
    }
    fun logMainState(state:String){
        val obj = JSONObject()
        UtilsJson.JsonSerialization(obj, "state", state)
        UtilsLog.log("main", "show",obj)
    }
}
}
