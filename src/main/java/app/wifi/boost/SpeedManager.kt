/*
 * Contract for starting, stopping and reading a speed test whose progress is reported to
 * SpeedListener observers.
 */
package app.wifi.boost

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface SpeedManager:ICMMgr,ICMObserver<SpeedListener> {

    fun isStopped():Boolean
    fun getSpeed():Double
    fun stop()
    fun start()

    companion object SpeedManagerHolder
}
