/*
 * Logs the given key as an event under "velocity", with no payload.
 */
package app.stats

import cm.lib.utils.UtilsLog

object VelocityStats {
    fun logVelocity(key:String){
        UtilsLog.log("velocity", key, null)
    }
}
