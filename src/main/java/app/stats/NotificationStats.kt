/*
 * Logs a notification event whose name comes from the integer type code.
 */
package app.stats

import cm.lib.utils.UtilsLog

class NotificationStats {
    companion object instance{
        fun logNotification(type: Int) {
            var tp = ""
            // Codes other than 1, 2 or 3 leave tp unchanged, so the event is still logged.
            when(type) {
                3 -> tp = "open"
                2 -> tp = "connect"
                1 -> tp = "acceleration"
            }
            UtilsLog.log("notification", tp, null)
        }
    }
}
