/*
 * Runs a speed test by handing a main-looper Handler to SpeedHelper and turning each message that
 * Handler receives into a SpeedListener callback. The handler keeps the highest download and
 * upload samples, which the finish and completion callbacks report. start resets both peaks,
 * notifies listeners, clears the stopped flag and only then initialises and starts SpeedHelper.
 * The stopped flag is shared by two paths: stop sets it directly, and a completion message sets it
 * when the test ends on its own.
 */
package app.wifi.boost

import android.os.Handler
import android.os.Looper
import android.util.Log
import cm.lib.core.im.CMObserver
import com.alvaza.cmwifi.bean.SpeedHelper

class SpeedManagerImpl : CMObserver<SpeedListener>(), SpeedManager {

    private var maxUploadSpeed = 0.0
    private var maxDownloadSpeed = 0.0
    private var stopped=false

    override fun isStopped(): Boolean= stopped
    /**
     * Returns the peak download sample, not the upload peak, and keeps it after stop or completion
     * until the next start.
     */
    override fun getSpeed()= maxDownloadSpeed

    /**
     * Because the handler uses the main looper, every listener callback below runs on the main
     * thread. A message without obj counts as 0.0, which never raises a peak. The callback returns
     * true so the message is treated as handled.
     */
    private val handler= Handler(Looper.getMainLooper()) { msg ->
        val d = if (msg.obj != null)  msg.obj as Double else 0.0
        // Message codes: 8 delay starts, 5 delay done, 6 download starts, 1 download sample, 2
        // download done, 7 upload starts, 3 upload sample, 4 complete.
        when (msg.what) {
            1 -> {
                if (d > maxDownloadSpeed)
                    // maxDownloadSpeed keeps the highest sample, e.g. samples 3.0 then 2.0 leave 3.0.
                    maxDownloadSpeed = d
                Log.d("devlog", "--------------: $d")
                notifyListener {
                    it.onDownloadUpdate(d)
                }
            }
            2 -> {
                notifyListener {
                    // Reports the peak download sample, e.g. samples 2.0, 5.0 and 4.0 give 5.0
                    // here.
                    it.onDownloadFinish(maxDownloadSpeed)
                }
            }
            3 -> {
                // 最大速度
                if (maxUploadSpeed < d)
                    maxUploadSpeed = d
                notifyListener {
                    it.onUploadUpdate(d)
                }
            }
            4 -> {
                // 完成
                stopped=true
                notifyListener {
                    // Completion reports the largest upload sample, not an average.
                    it.onComplete(maxUploadSpeed)
                }
            }
            5 -> {
                notifyListener {
                    it.onDelayFinish()
                }
            }
            6 -> {
                notifyListener {
                    it.onDownloadStart()
                }
            }
            7 -> {
                notifyListener {
                    it.onUploadStart()
                }
            }
            8 -> {
                notifyListener {
                    it.onDelayStart()
                }
            }
        }
        true
    }


    override fun start() {
        // Peaks are cleared before the helper starts, so samples from an earlier run cannot leak
        // into this one.
        maxDownloadSpeed=0.0
        maxUploadSpeed=0.0
        notifyListener {
            it.start()
        }
        stopped=false
        SpeedHelper.get().init()
        SpeedHelper.get().start(handler)
    }

    override fun stop() {
        stopped=true
        // Both the utility and the helper are halted before listeners are told. The peaks are left
        // as they are, so getSpeed still returns the last download peak.
        app.utils.SpeedUtils.stop()
        SpeedHelper.get().stop()
        notifyListener {
            it.stop()
        }
    }
}
