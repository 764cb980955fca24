/*
 * Joins a network from a screen that shows the SSID of the scan result held by the shared
 * WifiPresenter and passes the typed password to its connectWifi. A false return shows a failure
 * toast at once. The screen closes itself only when a broadcast with action
 * finish_wifi_info_activity reaches finishReceiver, which initViews registers and onDestroy
 * unregisters.
 */
package com.alvaza.cmwifi.main.network

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import app.ServiceFactory
import app.ui.base.BaseActivity
import app.utils.ToastUtils
import app.wifi.boost.WifiPresenter
import com.red.flame.wifi.daziban.R

/** Joins the network the shared WifiPresenter holds with the typed password; closes when the presenter reports success. */
class WifiInfoActivity : BaseActivity() {
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = finish()
    }

    override fun getLayoutId() = R.layout.activity_wifi_info

    override fun initViews() {
        val presenter = ServiceFactory.getInstance().createInstance(WifiPresenter::class.java)
        // With no held scan result the name view gets null and shows empty text.
        findViewById<TextView>(R.id.tv_wifi_name).text = presenter.getScanResult()?.SSID
        findViewById<TextView>(R.id.tv_connect).setOnClickListener {
            if (!presenter.connectWifi(findViewById<EditText>(R.id.et_password).text.toString())) {
                ToastUtils.show(getString(R.string.wifi_connect_failed))
            }
        }
        val filter = IntentFilter("finish_wifi_info_activity")
        // From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps out.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(finishReceiver, filter)
    }

    override fun onDestroy() {
        // Matches the registration in initViews; without it the receiver would outlive this
        // activity.
        unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    companion object {
        /** [type]: where it was opened from (2 the home list). */
        @JvmStatic fun start(ctx: Context, type: Int) {
            val intent = Intent(ctx, WifiInfoActivity::class.java).putExtra("type", type)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }
}
