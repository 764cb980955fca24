/*
 * Drives the home list through the shared device, scan and broadcast helpers and checks which row
 * types it shows, in what order and with what content. The cases are wifi on, wifi off, mobile
 * only and no location permission. Row type 1 is the header and type 2 follows it; type 3 is a
 * network, type 4 the open-wifi row and type 6 the permission row. Taps are followed to the
 * activity they start, and the ad row binder is checked on its own.
 */
package app.ui.wifi

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.utils.WifiUtils
import com.alvaza.cmwifi.bean.WifiBean
import com.alvaza.cmwifi.main.MainActivity
import com.alvaza.cmwifi.main.anim.CourseAnimActivity
import com.red.flame.wifi.daziban.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.talletra.app.MyViewHolderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowTrafficStats

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HomeListTest {
    /**
     * Location permission is granted before each test, and the permission test revokes it itself.
     */
    @Before fun grant() = shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)

    /**
     * Returns the class and the int type extra of the next started activity, or -1 when the extra
     * is missing; it throws if nothing was started.
     */
    private fun scene(a: MainActivity) = shadowOf(a).nextStartedActivity.let { it.component!!.className to it.getIntExtra("type", -1) }

    @Test fun wifiOnListsNetworksThenConnectedHeaderShowsSsidSpeedsAndScene11() {
        device(true)
        // There are two Home entries and one empty SSID. The list must show Home once at its
        // stronger -50 level, drop the empty name and sort strongest first, giving Home, Cafe,
        // Far.
        scan("Far" to -90, "Home" to -50, "Cafe" to -70, "Home" to -80, "" to -40)
        // Received bytes start at 1000, which gives the later speed reading its baseline.
        ShadowTrafficStats.setTotalRxBytes(1000)
        val a = home()
        until { a.types() == listOf(1, 2, 3, 3, 3) }
        assertEquals("未连接", a.row(0).text(R.id.item_tv_wifi_state))
        val rows = (2..4).map { a.row(it).findViewById<TextView>(R.id.item_tv_wifi_name) }
        assertEquals(listOf("Home", "Cafe", "Far"), rows.map { it.text.toString() })
        // The end drawable maps signal to level: -50 gives level 3, -70 gives level 2 and -90
        // gives level 1.
        assertEquals(listOf(R.drawable.icon_wifi_level_3, R.drawable.icon_wifi_level_2, R.drawable.icon_wifi_level_1),
            rows.map { shadowOf(it.compoundDrawables[2]).createdFromResId })

        device(true, ConnectivityManager.TYPE_WIFI, "Cafe")
        // Joining Cafe only reaches the list through the connectivity broadcast, and the row count
        // stays at five.
        send(ConnectivityManager.CONNECTIVITY_ACTION)
        until { a.types().size == 5 && a.row(0).text(R.id.tv_wifi_name) == "Cafe" }
        assertEquals("已连接", a.row(0).text(R.id.item_tv_wifi_state))
        ShadowTrafficStats.setTotalRxBytes(1000 + 2048)
        // 2048 more received bytes than the baseline must appear as 2.0KB/s.
        until { a.row(0).text(R.id.tv_download_speed) == "2.0KB/s" }
        a.row(0).findViewById<View>(R.id.iv_wifi_status).performClick()
        assertEquals(CourseAnimActivity::class.java.name to 11, scene(a))
    }

    @Test fun wifiOffShowsOpenRowRefreshToastsAndOpenTurnsWifiOn() {
        device(false)
        scan("Home" to -50)
        val a = home()
        idle(1100)
        // With wifi off, the open-wifi row (type 4) replaces the network rows even though a scan
        // result exists.
        assertEquals(listOf(1, 2, 4), a.types())
        assertEquals("未连接", a.row(0).text(R.id.item_tv_wifi_state))
        val refresh = a.findViewById<SmartRefreshLayout>(R.id.smart_layout)
        refresh.autoRefresh()
        // A pull to refresh with wifi off must end in the open-wifi toast and return the layout to
        // its idle state rather than keep refreshing.
        idle(3000)
        assertEquals(a.getString(R.string.plase_open_connect_wifi), ShadowToast.getTextOfLatestToast())
        assertEquals(RefreshState.None, refresh.state)
        // Tapping open turns wifi on, but the list only swaps the open row for the Home network
        // after the state-changed broadcast.
        a.row(2).findViewById<View>(R.id.tv_open_wifi).performClick()
        assertTrue(WifiUtils.isWifiEnabled())
        send(WifiManager.WIFI_STATE_CHANGED_ACTION)
        until { a.types() == listOf(1, 2, 3) }
    }

    @Test fun mobileWithWifiOffShowsMobileHeaderAndScene15() {
        // Mobile is the active network while wifi is off, so the header names mobile and no
        // network rows follow.
        device(false, ConnectivityManager.TYPE_MOBILE)
        val a = home()
        send(ConnectivityManager.CONNECTIVITY_ACTION)
        idle(1100)
        assertEquals(listOf(1, 2), a.types())
        assertEquals(a.getString(R.string.mobile), a.row(0).text(R.id.tv_wifi_name))
        a.row(0).findViewById<View>(R.id.iv_wifi_status).performClick()
        // Here the header icon starts the animation screen with type 15, whereas a connected wifi
        // gives 11.
        assertEquals(CourseAnimActivity::class.java.name to 15, scene(a))
    }

    @Test fun noPermissionRowAsksPermissionThenScans() {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
        device(true)
        scan("Home" to -50)
        val a = home()
        // With location denied, the list shows the permission row (type 6) right after creation,
        // with no scan row.
        assertEquals(listOf(1, 2, 6), a.types())
        a.row(2).findViewById<View>(R.id.tv_open_wifi).performClick()
        val req = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), req.requestedPermissions.toList())
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // The grant is applied to the app before the result is delivered, so the activity holds
        // the permission when it rescans.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        until { a.types() == listOf(1, 2, 3) }
    }

    @Test fun adRowShowsTheAdOfItsPositionAndDropsAStaleOne() {
        val binder = MyViewHolderImpl()
        // View type 5 creates the ad row holder.
        val holder = binder.create(FrameLayout(app), 5)
        val frame = holder.itemView.findViewById<FrameLayout>(R.id.item_fl_ad)
        val ad = View(app)
        // Ads are keyed by adapter position, and the ad for position 0 must become the frame's
        // first child.
        binder.bind(null, mapOf(0 to ad), listOf(WifiBean(5)), holder, 0)
        assertEquals(ad, frame.getChildAt(0))
        // Rebinding with no ad for that position must remove the earlier one and leave the frame
        // empty.
        binder.bind(null, emptyMap(), listOf(WifiBean(5)), holder, 0)
        assertEquals(0, frame.childCount)
    }
}
