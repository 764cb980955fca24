/*
 * Logs the given event name under "navigation" with no payload.
 */
package app.stats

import cm.lib.utils.UtilsLog

object NavigationStats {
    fun logNavigation(event: String) {
        UtilsLog.log("navigation", event, null)
    }
}
