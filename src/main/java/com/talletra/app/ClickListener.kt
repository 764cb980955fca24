/*
 * Click callbacks for a menu and a permission prompt, redeclaring onPermissionGet without a body
 * so every implementer must supply it.
 */
package com.talletra.app

import app.ui.wifi.adapter.WifiAdapter

interface ClickListener:WifiAdapter.PermissionCallbackDefaults {
    fun menuClick()
    fun permissionClick()

    override fun onPermissionGet(callback: () -> Unit)
}
