package com.alvaza.cmwifi

import cm.logic.tool.CMApplication

/**
 * The app's Application; every getApplication() of the app and of the cm libraries returns it.
 */
class HApplication : CMApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set only after super.onCreate(). Calling getInstance() earlier throws
        // UninitializedPropertyAccessException.
        instance = this
    }

    companion object {
        private lateinit var instance: HApplication

        @JvmStatic
        fun getInstance(): HApplication = instance
    }
}
