package app.stats

import cm.lib.utils.UtilsLog

object VelocityStats {
    /**
     * The caller's key becomes the event name under "velocity", with no payload.
     */
    fun logVelocity(key2:String){
        UtilsLog.log("velocity", key2, null)
    }
}
