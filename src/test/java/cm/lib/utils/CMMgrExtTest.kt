/*
 * Checks the ad callback helpers that run an action for one ad key. The test pushes listener
 * events straight through the mediation manager's observer, using configs whose key is chosen per
 * call. The recorded actions show which helpers ran and how often.
 */
package cm.lib.utils

import androidx.activity.ComponentActivity
import cm.lib.core.im.CMObserver
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CMMgrExtTest {
    @Test
    fun actionsRunOnceForTheirKey() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val owner = screen.get()
        val runs = mutableListOf<String>()
        doOnAdImpression(owner, "k") { runs += "impression" }
        doOnAdClosed(owner, "k") { runs += "closed" }
        doOnAdGetRewardAndClosed(owner, "k") { runs += "reward" }
        @Suppress("UNCHECKED_CAST")
        val ads = getMediationMgr() as CMObserver<SimpleMediationMgrListener>
        fun send(key: String) = ads.notifyListener {
            val c = IMediationConfig { key }
            it.onAdImpression(c, null)
            it.onAdClosed(c, null)
        }
        fun reward(key: String) = ads.notifyListener { it.onAdReward(IMediationConfig { key }, null) }
        // Events for another key must run nothing.
        reward("other")
        send("other")
        assertEquals(listOf<String>(), runs)
        send("k")
        assertEquals(listOf("impression", "closed"), runs)
        // The reward action needs a reward followed by a close. The two later sends add nothing,
        // because each action runs only once.
        reward("k")
        send("k")
        send("k")
        assertEquals(listOf("impression", "closed", "reward"), runs)
        // For this owner and key, the page-ad request returns FAIL_REQUEST in the test
        // environment.
        assertEquals(AdStatus.FAIL_REQUEST, getMediationMgr().requestOrShowPageAd(owner, "k", "r", "s"))
        screen.destroy()
    }
}
