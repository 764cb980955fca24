package com.alvaza.cmwifi.core.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import app.ServiceFactory
import app.utils.SpUtils
import app.utils.WifiUtils
import app.wifi.boost.WifiPresenter
import app.wifi.boost.WifiStateMap
import com.alvaza.cmwifi.bean.WifiBean

/** Turns the system's wifi and connectivity broadcasts into calls on the shared WifiPresenter. */
@Suppress("DEPRECATION")
class WifiBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Fetched on each broadcast; the receiver keeps no state of its own.
        val presenter = ServiceFactory.getInstance().createInstance(WifiPresenter::class.java)
        // Any other action, such as a connectivity change, goes to the network-state check.
        when (intent.action) {
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> onScanResults(context, presenter)
            WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> onSupplicantState(intent, presenter)
            else -> onNetworkState(presenter)
        }
    }

    /** Reports a network state (WifiUtils.getNetworkState codes) only when it differs from the stored one. */
    private fun onNetworkState(presenter: WifiPresenter) {
        val state = WifiUtils.getNetworkState()
        // Drops repeats: a state equal to the stored network_state fires no callback.
        if (state == SpUtils.getInt("network_state")) return
        when (state) {
            1 -> presenter.onWifiConnected()
            2 -> presenter.onWifiUnConnected()
            // Any other code, no network included, counts as wifi lost.
            5 -> presenter.onMobileConnected()
            else -> presenter.onWifiLost()
        }
    }

    /** Named networks, strongest first, one row per SSID; the joined one also becomes the header bean. */
    private fun onScanResults(context: Context, presenter: WifiPresenter) {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Sorted strongest first before distinctBy, so each SSID keeps its strongest access point;
        // empty SSIDs are dropped.
        val list = wm.scanResults.orEmpty().filter { !it.SSID.isNullOrEmpty() }.sortedByDescending { it.level }
            .distinctBy { it.SSID }.map {
                WifiBean(3).apply {
                    name = it.SSID
                    result = it
                    // Buckets by dBm: -55 gives 100, -70 gives 80, -80 gives 30.
                    level = if (it.level >= -60) 100 else if (it.level >= -75) 80 else 30
                }
            }
        // Only state 1 builds a header bean; otherwise the presenter's header is left as it was.
        val connected = WifiUtils.getNetworkState() == 1
        if (connected) {
            val ssid = WifiUtils.getCurrentSsid()
            presenter.setWifiBean(WifiBean(1).apply {
                name = ssid
                // Null when the joined network is not in this scan's list.
                result = list.firstOrNull { it.name == ssid }?.result
            })
        }
        presenter.onScanComplete(list, connected)
    }

    /** Connecting states (cases 1-5) advance a connect, COMPLETED (6) ends it well, an authentication error ends it badly. */
    private fun onSupplicantState(intent: Intent, presenter: WifiPresenter) {
        // Checked first: an authentication error ends the connect whatever the new state is.
        if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING) {
            presenter.onConnectComplete(false, "authentication_error")
            return
        }
        // An intent with no new state is ignored.
        val state = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE) ?: return
        // Looked up by enum ordinal; any case other than 1-6 does nothing.
        when (WifiStateMap.SUPPLICANT_STATE_CASES[state.ordinal]) {
            1, 2, 3, 4, 5 -> presenter.onWifiEnabled()
            6 -> presenter.onConnectComplete(true)
        }
    }
}
