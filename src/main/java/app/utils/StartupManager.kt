package app.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.ServiceFactory
import app.wifi.boost.WifiPresenter
import app.wifi.main.utils.UtilsTraffic
import cm.lib.CMLibFactory

/** What runs beside the home screen: each second a traffic sample and a header speed refresh. */
class StartupManager private constructor() {
    private var app: Application? = null

    /** Starts once per application; later calls do nothing. */
    fun start() {
        val current = CMLibFactory.getApplication()
        // The same application means the loop is already running.
        if (app === current) return
        app = current
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                // A later start() with a new application ends this loop, and the new loop takes
                // over.
                if (app !== current) return
                UtilsTraffic.getInstance().sample()
                ServiceFactory.getInstance().createInstance(WifiPresenter::class.java).postNetSpeed()
                // Reposts itself every 1000 ms on the main looper.
                handler.postDelayed(this, 1000)
            }
        })
    }

    companion object {
        private val instance = StartupManager()

        @JvmStatic fun getInstance() = instance
    }
}
