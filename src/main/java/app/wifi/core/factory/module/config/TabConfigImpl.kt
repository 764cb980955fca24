package app.wifi.core.factory.module.config

import app.ServiceFactory
import com.red.flame.wifi.daziban.R

/** Reads the tab settings from resources (bool show_news). */
class TabConfigImpl : TabConfig {
    /**
     * Read on every call; nothing is cached.
     */
    override fun isShowNews(): Boolean = ServiceFactory.getApplication().resources.getBoolean(R.bool.show_news)
}
