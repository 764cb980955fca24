package com.talletra.app

import app.ui.wifi.adapter.PermissionCallbacks

interface ClickListener:PermissionCallbacks.PermissionCallbackDefaults {
    fun menuClick()
    fun permissionClick()

    /**
     * Redeclared without a body, so every implementer must supply its own permission-granted
     * action.
     */
    override fun onPermissionGet(callback: () -> Unit)
}
