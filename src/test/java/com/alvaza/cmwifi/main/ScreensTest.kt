/*
 * Walks the app's secondary screens. The menu opens the drawer, and its setting entry starts the
 * settings screen; there, feedback shows a toast and about opens the about screen with the app
 * name and version. Each screen is built from the intent the previous one started. A second test
 * checks that the device list builds one row per device from an int extra.
 */
package com.alvaza.cmwifi.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.cmwifi.main.result.DeviceListActivity
import com.alvaza.cmwifi.main.setting.AboutActivity
import com.alvaza.cmwifi.main.setting.SettingActivity
import com.red.flame.wifi.daziban.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Fifty milliseconds of main-looper time let posted work and short delays run between steps.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun drawerSettingsAboutFeedback() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.iv_menu).performClick()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Robolectric draws no frames: run the drawer's per-frame step as a drawing pass would.
        repeat(20) { idle(); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.findViewById<View>(R.id.tv_drawer_setting).performClick()
        // The intent the drawer item started is reused below to build the settings screen.
        val toSetting = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, toSetting.component!!.className)

        val setting = Robolectric.buildActivity(SettingActivity::class.java, toSetting).setup().get()
        setting.findViewById<View>(R.id.sv_feedback).performClick()
        assertEquals("反馈", ShadowToast.getTextOfLatestToast())
        setting.findViewById<View>(R.id.sv_about).performClick()
        val toAbout = shadowOf(setting).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, toAbout.component!!.className)
        // The about screen is built from the intent the settings screen sent, so any extras set
        // there reach it.
        val about = Robolectric.buildActivity(AboutActivity::class.java, toAbout).setup().get()
        assertEquals("WiFi", about.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals("版本 1.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun deviceListShowsOneRowPerDevice() {
        fun rows(intent: Intent): RecyclerView {
            val a = Robolectric.buildActivity(DeviceListActivity::class.java, intent).setup().get()
            idle()
            return a.findViewById(R.id.recycler_view)
        }
        // A device_size of 3 must give three laid-out rows numbered from 1, so the third row shows
        // 3.
        val list = rows(Intent().putExtra("device_size", 3))
        assertEquals(3, list.childCount)
        assertEquals("设备 3", (list.getChildAt(2) as TextView).text.toString())
        // Without the extra, the adapter holds no items.
        assertEquals(0, rows(Intent()).adapter!!.itemCount)
    }
}
