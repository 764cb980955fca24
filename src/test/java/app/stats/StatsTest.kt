/*
 * Checks that the stats loggers write one line per event under the UtilsLog tag, as category,
 * event name and then a JSON payload or null. It also checks that the network logger turns the
 * active mobile subtype into a generation label. Both tests read their lines back from
 * Robolectric's captured log.
 */
package app.stats

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class StatsTest {
    /**
     * Only the message text of each captured line is compared, and lines from other tags are
     * ignored.
     */
    private fun logs() = ShadowLog.getLogsForTag("UtilsLog").map { it.msg }

    @Test
    fun loggersSendCategoryEventJson() {
        // The log is cleared first so that the exact list below is compared with this test's lines
        // alone.
        ShadowLog.clear()
        AnimationStats.logShow(11)
        AnimationStats.logFinish(0)
        // Show with 5 and finish with 12 add no line, since the expected list holds only the 11 to
        // Acceleration and 0 to Clear lines.
        AnimationStats.logShow(5)
        AnimationStats.logFinish(12)
        DetailsStats.logDialog("a", "t")
        DetailsStats.logShow()
        DetailsStats.logClick("c")
        MainStats.logMainKey("k")
        MainStats.logMainState("s")
        NavigationStats.logNavigation("n")
        NotificationStats.logNotification(3)
        VelocityStats.logVelocity("v")
        WifiStats.logWifiConnect("ok", "r")
        // Calls without a payload log null; for example, logShow gives details show null.
        // logMainKey puts its argument in the event slot, while logNotification(3) logs a fixed
        // open event.
        assertEquals(listOf("animation show {\"type\":\"Acceleration\"}", "animation finish {\"type\":\"Clear\"}",
            "details dialog {\"action\":\"a\",\"type\":\"t\"}", "details show null", "details click {\"type\":\"c\"}",
            "main k null", "main show {\"state\":\"s\"}", "navigation n null", "notification open null",
            "velocity v null", "wifi connect {\"status\":\"ok\",\"reason\":\"r\"}"), logs())
    }

    @Test
    fun networkTypeMapsToGeneration() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // EDGE, UMTS and LTE are the subtypes for which the logger must derive the 2G, 3G and 4G
        // labels.
        for ((sub, name) in listOf(NETWORK_TYPE_EDGE to "2G", NETWORK_TYPE_UMTS to "3G", NETWORK_TYPE_LTE to "4G")) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, sub, true, NetworkInfo.State.CONNECTED))
            NetworkStats.logNetworkType()
            // The log is not cleared between rounds, so only the newest line is checked, and each
            // round must append a move state line with its label.
            assertEquals("move state {\"type\":\"$name\"}", logs().last())
        }
    }
}
