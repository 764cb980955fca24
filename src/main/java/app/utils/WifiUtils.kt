package app.utils

import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import cm.lib.CMLibFactory
import cm.lib.utils.UtilsNetwork
import com.alvaza.cmwifi.bean.WifiBean

/** Wifi and network state of the device (WifiManager, ConnectivityManager through UtilsNetwork). */
@Suppress("DEPRECATION")
object WifiUtils {
    private fun wm() = CMLibFactory.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** "WEP", "WPA" (any pre-shared key) or "no_pass". */
    fun getSecurityType(scan: ScanResult): String {
        // Null capabilities count as an open network.
        val caps = scan.capabilities ?: ""
        return when {
            // WEP is checked first, so a WEP network is never joined with a pre-shared key.
            caps.contains("WEP") -> "WEP"
            // SAE networks are also joined with a pre-shared key.
            caps.contains("PSK") || caps.contains("SAE") || caps.contains("WPA") -> "WPA"
            else -> "no_pass"
        }
    }

    fun createWifiConfig(ssid: String, pwd: String, type: String) = WifiConfiguration().apply {
        // WifiConfiguration expects the SSID and text keys wrapped in double quotes.
        SSID = "\"$ssid\""
        when (type) {
            "WEP" -> {
                wepKeys[0] = "\"$pwd\""
                wepTxKeyIndex = 0
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            }
            "WPA" -> {
                preSharedKey = "\"$pwd\""
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
            else -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }
    }

    /** Adds the network and asks the system to join it. */
    fun connectWithConfig(config: WifiConfiguration): Boolean {
        val id = wm().addNetwork(config)
        // addNetwork returns -1 on failure. enableNetwork with true disables the other saved
        // networks.
        return id != -1 && wm().enableNetwork(id, true)
    }

    /** 1 wifi connected, 2 wifi on but not connected, 3 wifi off, 5 mobile data. */
    fun getNetworkState(): Int = when (UtilsNetwork.getNetworkType(CMLibFactory.getApplication())) {
        1 -> 1
        // Type 0 is split by whether wifi is switched on. Any type other than 0 or 1 is reported
        // as 5.
        0 -> if (isWifiEnabled()) 2 else 3
        else -> 5
    }

    /** SSID of the joined network without quotes, null when none. */
    fun getCurrentSsid(): String? =
        wm().connectionInfo?.ssid?.takeIf { it.isNotEmpty() && it != "<unknown ssid>" }?.removeSurrounding("\"")

    fun isWifiEnabled() = wm().isWifiEnabled

    /** True while wifi is switched on or switching on. */
    fun isWifiOpen() = wm().wifiState.let { it == WifiManager.WIFI_STATE_ENABLED || it == WifiManager.WIFI_STATE_ENABLING }

    /** Turns wifi on; where apps may not (Android 10+ devices), opens the system wifi panel. */
    fun openWifi() {
        // setWifiEnabled returns false where apps may not switch wifi; then the user is sent to
        // the system UI.
        if (wm().setWifiEnabled(true)) return
        val ctx = CMLibFactory.getApplication()
        // The wifi panel exists from API 29. Older versions open the wifi settings screen.
        val action = if (Build.VERSION.SDK_INT >= 29) Settings.Panel.ACTION_WIFI else Settings.ACTION_WIFI_SETTINGS
        // NEW_TASK is required when starting an activity from the application context.
        ctx.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The header row, named after the joined network if any. */
    fun defaultWifiBean() = WifiBean(1).apply { name = getCurrentSsid() }

    /** The row of list state [n]: 0 wifi off (type 4); any other n is the row type itself. */
    fun wifiBeanOfType(n: Int) = WifiBean(if (n == 0) 4 else n)
}
