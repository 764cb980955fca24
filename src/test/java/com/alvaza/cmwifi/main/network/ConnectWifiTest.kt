/*
 * Follows a wifi connection from the home list into the network details screen. The test taps a
 * scanned network, types a password and plays supplicant broadcasts that decide the outcome. Each
 * attempt is checked through the wifi shadow's last enabled network, the screen's finishing state,
 * the last UtilsLog line, and the app_settings preferences that hold passwords and failure counts.
 * A second test covers the toast shown when no scan result is set or adding the network fails.
 */
package com.alvaza.cmwifi.main.network

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import app.ServiceFactory
import app.ui.wifi.app
import app.ui.wifi.device
import app.ui.wifi.home
import app.ui.wifi.row
import app.ui.wifi.scan
import app.ui.wifi.send
import app.ui.wifi.text
import app.ui.wifi.types
import app.ui.wifi.until
import app.ui.wifi.wifi
import app.wifi.boost.WifiPresenter
import com.red.flame.wifi.daziban.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ConnectWifiTest {
    private val prefs get() = app.getSharedPreferences("app_settings", 0)

    private fun supplicant(state: SupplicantState, error: Int = -1) = send(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
        // SupplicantState is both Parcelable and Serializable, so the cast picks the Parcelable
        // overload of putExtra.
        putExtra(WifiManager.EXTRA_NEW_STATE, state as Parcelable)
        // The default of -1 is sent as the error when a state carries no failure.
        putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, error)
    }

    private fun lastLog() = ShadowLog.getLogsForTag("UtilsLog").last().msg

    @Test fun tapNetworkTypePasswordAndConnect() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        device(true)
        scan("Cafe" to -60)
        val a = home()
        until { a.types() == listOf(1, 2, 3) }
        a.row(2).performClick()
        val intent = shadowOf(a).nextStartedActivity
        // A tap on the network row opens the details screen with type 2.
        assertEquals(WifiInfoActivity::class.java.name to 2, intent.component!!.className to intent.getIntExtra("type", 0))
        val info = Robolectric.buildActivity(WifiInfoActivity::class.java, intent).setup().get()
        assertEquals("Cafe", info.window.decorView.text(R.id.tv_wifi_name))
        fun connect(pwd: String) {
            info.findViewById<EditText>(R.id.et_password).setText(pwd)
            info.findViewById<View>(R.id.tv_connect).performClick()
            val last = wifi.lastEnabledNetwork
            // The SSID and password are both stored in quotes, as WifiConfiguration expects, and
            // the network must be enabled with the flag set.
            assertEquals("\"Cafe\"" to "\"$pwd\"", wifi.getWifiConfiguration(last.first).let { it.SSID to it.preSharedKey })
            assertTrue(last.second)
            // Each attempt passes through ASSOCIATING before the test sends its outcome.
            supplicant(SupplicantState.ASSOCIATING)
        }

        connect("wrong")
        // An authentication error must keep the screen open, log failed and save no password.
        supplicant(SupplicantState.DISCONNECTED, WifiManager.ERROR_AUTHENTICATING)
        assertFalse(info.isFinishing)
        assertTrue(lastLog(), lastLog().startsWith("wifi connect {\"status\":\"failed\""))
        assertNull(prefs.getString("wifi_pwd_Cafe", null))

        connect("secret1")
        // COMPLETED closes the screen and stores the password under wifi_pwd_ followed by the
        // SSID.
        supplicant(SupplicantState.COMPLETED)
        assertTrue(info.isFinishing)
        assertEquals("secret1", prefs.getString("wifi_pwd_Cafe", null))
        assertTrue(lastLog(), lastLog().startsWith("wifi connect {\"status\":\"success\""))
    }

    @Test fun connectWithoutScanResultOrWhenAddNetworkFailsToasts() {
        // The screen is built with no intent and no scan result, so a tap on connect can only
        // fail.
        val info = Robolectric.buildActivity(WifiInfoActivity::class.java).setup().get()
        val failed = info.getString(R.string.wifi_connect_failed)
        info.findViewById<View>(R.id.tv_connect).performClick()
        assertEquals(failed, ShadowToast.getTextOfLatestToast())

        // The presenter comes from the shared ServiceFactory, so the scan result set here is the
        // one the open screen reads.
        ServiceFactory.getInstance().createInstance(WifiPresenter::class.java).setScanResult(scan("Cafe" to -60)[0])
        wifi.setAddNetworkFailure()
        // Clearing the toasts keeps the first failure toast from satisfying the second check.
        ShadowToast.reset()
        info.findViewById<View>(R.id.tv_connect).performClick()
        assertEquals(failed, ShadowToast.getTextOfLatestToast())
        // The add failure is counted once, under wifi_fail_ followed by the SSID.
        assertEquals(1, prefs.getInt("wifi_fail_Cafe", 0))
    }
}
