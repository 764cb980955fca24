/*
 * Runs the speed-test screen against the local test server, which is started before and stopped
 * after each test, and waits in real time for its background work. A screen that is only created
 * starts a run by itself. A finished run closes the screen and starts the result page with type
 * 13. The tests also cover stopping, restarting and closing a run, and reaching the screen from
 * the main tools row.
 */
package com.alvaza.cmwifi.main.network

import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.ServiceFactory
import app.wifi.boost.WifiPresenter
import com.alvaza.cmwifi.main.MainActivity
import com.alvaza.cmwifi.main.result.CompletePageActivityOld
import com.red.flame.wifi.daziban.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import speedtest.SpeedTestServer

@RunWith(RobolectricTestRunner::class)
class WifiTestSpeedTest {
    @Before
    fun up() = SpeedTestServer.start()

    @After
    fun down() = SpeedTestServer.stop()

    /**
     * Runs every task that is due now on the main looper, without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Alternates main-looper runs with 20 ms sleeps so that background threads can post their
     * results, and fails after 15 s.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
    }

    /** Created only, so none of the run's messages is handled before the test looks. */
    private fun open() = Robolectric.buildActivity(WifiTestSpeedActivity::class.java).create().get()

    private fun WifiTestSpeedActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun WifiTestSpeedActivity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * Waits for the screen to finish, then checks that it started the result page with type 13.
     */
    private fun WifiTestSpeedActivity.assertResultPage() {
        until { isFinishing }
        val next = shadowOf(this).nextStartedActivity
        assertEquals(CompletePageActivityOld::class.java.name, next.component!!.className)
        assertEquals(13, next.getIntExtra("type", 0))
    }

    @Test
    fun wholeRunShowsSpeedsThenResultPage() {
        val a = open()
        var shown = ""
        var angle = 0f
        // Read when the tip says done: the closing stop() then resets the texts.
        a.findViewById<TextView>(R.id.tv_tip).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, st: Int, n: Int, c: Int) {}
            override fun onTextChanged(s: CharSequence, st: Int, b: Int, c: Int) {}
            override fun afterTextChanged(s: Editable) {
                if ("$s" != a.getString(R.string.test_speed_finish)) return
                shown = a.text(R.id.tv_upload_speed)
                angle = a.findViewById<View>(R.id.iv_pointer).rotation
            }
        })
        a.assertResultPage()
        // The leading digits and dot of the upload text must parse to a number above zero; for
        // example, a text starting 3.2 gives 3.2.
        assertTrue(shown, shown.takeWhile { it.isDigit() || it == '.' }.toDouble() > 0)
        // The pointer must have turned away from zero.
        assertTrue(angle > 0)
    }

    @Test
    fun stopShowsAgainTapAgainRestartsCloseStops() {
        val a = open()
        // The run started with the screen, so this first tap stops it.
        a.tap(R.id.tv_test_speed)
        // 300 ms of real time gives the stopped run a chance to post more results, none of which
        // may show.
        Thread.sleep(300)
        idle()
        // The stopped run shows nothing more and does not reach the result page.
        assertFalse(a.isFinishing)
        assertEquals(a.getString(R.string.test_speed_again), a.text(R.id.tv_test_speed))
        assertEquals(a.getString(R.string.init_net_speed), a.text(R.id.tv_download_speed))
        assertEquals(a.getString(R.string.init_net_speed), a.text(R.id.tv_upload_speed))
        assertEquals(a.getString(R.string.init_net_delay), a.text(R.id.tv_net_delay))
        // A second tap starts a fresh run, and the button label switches to stop.
        a.tap(R.id.tv_test_speed)
        assertEquals(a.getString(R.string.stop_test_speed), a.text(R.id.tv_test_speed))
        a.assertResultPage()
        val b = open()
        // Closing from the toolbar finishes the screen and stops its run, which restores the again
        // label.
        b.tap(R.id.tool_bar_close)
        assertTrue(b.isFinishing)
        assertEquals(b.getString(R.string.test_speed_again), b.text(R.id.tv_test_speed))
    }

    @Test
    fun toolsRowOpensSpeedTest() {
        val m = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The presenter from ServiceFactory is shared with the main screen, so this call puts the
        // screen into the connected state in which the tools row is tapped.
        ServiceFactory.getInstance().createInstance(WifiPresenter::class.java).onWifiConnected()
        idle()
        m.findViewById<View>(R.id.item_tv_network_speed_test).performClick()
        var next = shadowOf(m).nextStartedActivity
        // Earlier started activities are skipped until the speed-test screen turns up. If none
        // does, the null from nextStartedActivity fails the test.
        while (next.component!!.className != WifiTestSpeedActivity::class.java.name) next = shadowOf(m).nextStartedActivity
    }
}
