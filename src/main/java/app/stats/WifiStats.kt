/*
 * Logs Wi-Fi connection attempts as "wifi"/"connect" with status and reason in JSON; if a put
 * fails, the stack trace is printed and the event is still sent.
 */
package app.stats

import cm.lib.utils.UtilsLog
import org.json.JSONException
import org.json.JSONObject

class WifiStats {
    companion object instance{
        fun logWifiConnect(status: String, reason: String) {
            val obj = JSONObject()
            try {
                obj.put("status", status)
                obj.put("reason", reason)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            UtilsLog.log("wifi", "connect",obj)

        }
    }
}
