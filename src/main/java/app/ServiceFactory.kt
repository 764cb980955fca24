/*
 * Keeps one lazily built manager per interface. createInstance finds the interface in a fixed
 * table of constructors, builds the implementation on first request and returns the cached object
 * afterward. The cache belongs to the Application that HApplication returns, so a different
 * Application empties it. Callers share the single companion instance.
 */
package app

import android.app.Application
import app.config.scene.ISceneConfigMgr
import app.config.scene.SceneConfigMgrImpl
import app.evmelix.EvmeLixModel
import app.evmelix.EvmeLixService
import app.notify.NotifyManager
import app.notify.NotifyManagerImpl
import app.scene.SceneStateManager
import app.scene.SceneStateManagerImpl
import app.wifi.boost.ObjectManager
import app.wifi.boost.ObjectManagerImpl
import app.wifi.boost.SpeedManager
import app.wifi.boost.SpeedManagerImpl
import app.wifi.boost.WifiPresenter
import app.wifi.boost.WifiPresenterImpl
import app.wifi.core.factory.module.config.TabConfig
import app.wifi.core.factory.module.config.TabConfigImpl
import com.alvaza.cmwifi.HApplication

/**
 * Creates the app's managers: one shared instance per interface for the running application.
 */
class ServiceFactory private constructor() {

    /**
     * Only these eight interfaces can be requested, because getValue throws NoSuchElementException
     * for any other class.
     */
    private val impls = mapOf<Class<*>, () -> Any>(
        WifiPresenter::class.java to ::WifiPresenterImpl,
        SpeedManager::class.java to ::SpeedManagerImpl,
        SceneStateManager::class.java to ::SceneStateManagerImpl,
        ISceneConfigMgr::class.java to ::SceneConfigMgrImpl,
        EvmeLixService::class.java to ::EvmeLixModel,
        TabConfig::class.java to ::TabConfigImpl,
        NotifyManager::class.java to ::NotifyManagerImpl,
        ObjectManager::class.java to ::ObjectManagerImpl
    )
    private val instances = HashMap<Class<*>, Any>()
    private var application: Application? = null

    @Synchronized
    fun <T> createInstance(clazz: Class<T>): T {
        // Instances hold the application they were made with, so a new application starts anew.
        if (application !== getApplication()) {
            instances.clear()
            application = getApplication()
        }
        // getOrPut runs the constructor only for a missing key, and clazz.cast checks the cached
        // object against the requested type.
        return clazz.cast(instances.getOrPut(clazz) { impls.getValue(clazz)() })
    }

    companion object {
        private val factory = ServiceFactory()

        @JvmStatic
        fun getInstance() = factory

        @JvmStatic
        fun getApplication(): Application = HApplication.getInstance()
    }
}
