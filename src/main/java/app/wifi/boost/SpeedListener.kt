/*
 * Callbacks for the phases of a speed test; implementers must supply start and stop, while every
 * other callback defaults to doing nothing.
 */
package app.wifi.boost

interface SpeedListener {
    fun start()
    fun onDelayFinish() {}
    fun onDownloadStart() {}
    fun onDownloadFinish(speed: Double) {}
    fun onUploadUpdate(speed: Double) {}
    fun onComplete(speed: Double) {}
    fun onDownloadUpdate(speed: Double) {}
    fun onUploadStart() {}
    fun stop()
    fun onDelayStart() {}
}
