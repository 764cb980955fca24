package app.wifi.boost

interface SpeedListener {
    /**
     * start and stop are the only members listeners must implement.
     */
    fun start()
    fun onPrepare() {}
    fun onReady() {}
    fun onCurrentSpeed(cur: Double) {}
    fun onMaxSpeed(max: Double) {}
    fun onComplete(avg: Double) {}
    fun onSpeedUpdate(d: Double) {}
    fun onFinish() {}
    fun stop()
    fun onReset() {}
}
