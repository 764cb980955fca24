package app.wifi.boost

import android.os.Handler
import android.os.Looper
import android.util.Log
import cm.lib.CMLibFactory
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMThreadPool
import com.alvaza.cmwifi.bean.SpeedHelper

class SpeedManagerImpl : CMObserver<SpeedListener>(), SpeedManager {

    private var maxSpeed = 0.0
    private var currentSpeed = 0.0
    private var stopped=false

    override fun isStopped(): Boolean= stopped
    override fun getSpeed()= currentSpeed

    init {
        // The created pool is not kept here.
        CMLibFactory.getInstance().createInstance(ICMThreadPool::class.java)
    }

    /**
     * Runs on the main looper, so listeners are called on the UI thread whatever thread
     * SpeedHelper sends from.
     */
    private val handler= Handler(Looper.getMainLooper()) { msg ->
        val d = if (msg.obj != null)  msg.obj as Double else 0.0
        // Message codes: 1 sample, 2 current, 3 max, 4 complete, 5 prepare, 6 ready, 7 finish, 8
        // reset.
        when (msg.what) {
            1 -> {
                if (d > currentSpeed)
                    // currentSpeed keeps the highest sample, e.g. samples 3.0 then 2.0 leave 3.0.
                    currentSpeed = d
                Log.d("devlog", "--------------: $d")
                notifyListener {
                    it.onSpeedUpdate(d)
                }
            }
            2 -> {
                notifyListener {
                    it.onCurrentSpeed(currentSpeed)
                }
            }
            3 -> {
                // 最大速度
                if (maxSpeed < d)
                    maxSpeed = d
                notifyListener {
                    // Listeners get this message's value, which may be below the stored maximum.
                    it.onMaxSpeed(d)
                }
            }
            4 -> {
                // 完成
                stopped=true
                notifyListener {
                    // Completion reports the largest type-3 value, not an average.
                    it.onComplete(maxSpeed)
                }
            }
            5 -> {
                notifyListener {
                    it.onPrepare()
                }
            }
            6 -> {
                notifyListener {
                    it.onReady()
                }
            }
            7 -> {
                notifyListener {
                    it.onFinish()
                }
            }
            8 -> {
                notifyListener {
                    it.onReset()
                }
            }
        }
        true
    }


    override fun start() {
        // Both speeds reset before listeners hear start, so old values are not reported.
        currentSpeed=0.0
        maxSpeed=0.0
        notifyListener {
            it.start()
        }
        stopped=false
        SpeedHelper.get().init()
        SpeedHelper.get().start(handler)
    }

    override fun stop() {
        stopped=true
        app.utils.SpeedUtils.stop()
        SpeedHelper.get().stop()
        notifyListener {
            it.stop()
        }
    }
}
