package app.wifi.core.factory.module.config

import cm.lib.core.`in`.ICMMgr

/** Which tabs the home tab bar shows. */
interface TabConfig : ICMMgr {
    /**
     * Read by the home tab bar to decide the news tab.
     */
    fun isShowNews(): Boolean
}
