/*
 * Tests scene flows under Robolectric through the shared SceneStateManager. A tap on the home
 * list's second item starts CourseAnimActivity with a type. Idling the looper for DURATION_MS must
 * then mark the run, finish that screen and start CompletePageActivityOld, whose rows match
 * getAvailableScenes. Other tests check that markRun sets only its own type's interval, with
 * lengths taken from data, that the suggested scenes depend on the stored network state, and that
 * deep clean opens JunkCleanActivity only with storage permission and outside the interval.
 */
package app.scene

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ServiceFactory
import app.utils.SpUtils
import com.alvaza.cmwifi.main.MainActivity
import com.alvaza.cmwifi.main.anim.CourseAnimActivity
import com.alvaza.cmwifi.main.new_clean.JunkCleanActivity
import com.alvaza.cmwifi.main.result.CompletePageActivityOld
import com.red.flame.wifi.daziban.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SceneTest {
    private val scenes get() = ServiceFactory.getInstance().createInstance(SceneStateManager::class.java)
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * Lazy, so only the tests that tap build MainActivity; the value is its recycle_view list.
     */
    private val home by lazy {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recycle_view)
    }

    private fun started(): Intent = app.nextStartedActivity

    /**
     * Pairs the target class with the type extra, or -1 when it is absent, so each check is one
     * comparison.
     */
    private fun Intent.screen() = component!!.className to getIntExtra("type", -1)

    /** Taps a view of the home tools row; gives the screen it starts. */
    private fun tap(id: Int): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 holds the tools row; the idle before it lets the list lay out so that the
        // holder exists.
        home.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(id).performClick()
        return started()
    }

    @Test
    fun toolsRowSceneRunsAndReachesResultPage() {
        for ((id, type) in listOf(R.id.item_tv_boost to 3, R.id.item_tv_cool to 2)) {
            val start = tap(id)
            assertEquals(CourseAnimActivity::class.java.name to type, start.screen())
            // Clearing before each scene screen means the logs checked after the loop come only
            // from the last run, type 2.
            ShadowLog.clear()
            val anim = Robolectric.buildActivity(CourseAnimActivity::class.java, start).setup().get()
            assertFalse(scenes.isWithinInterval(type))
            // Advances the main clock by DURATION_MS so the posted finishScene runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CourseAnimActivity.DURATION_MS))
            assertTrue(anim.isFinishing && scenes.isWithinInterval(type))
            val result = started()
            assertEquals(CompletePageActivityOld::class.java.name to type, result.screen())
            // The from value set by the home tap reaches the result page through the scene screen.
            assertEquals("main", result.getStringExtra("from"))
            val page = Robolectric.buildActivity(CompletePageActivityOld::class.java, result).setup().get()
            val rows = page.findViewById<LinearLayout>(R.id.ll_scenes)
            val offered = scenes.getAvailableScenes(type)
            assertEquals(offered.map { CourseAnimActivity.sceneName(page, it) },
                (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
            // Needs at least two offered scenes; tapping the second row must start that scene.
            rows.getChildAt(1).performClick()
            assertEquals(CourseAnimActivity::class.java.name to offered[1], started().screen())
        }
        // AnimationStats names type 2 but not 3 (battery), so only the cool run is logged.
        assertEquals(listOf("show", "finish").map { "animation $it {\"type\":\"Cool\"}" },
            ShadowLog.getLogsForTag("UtilsLog").map { it.msg }.filter { it.startsWith("animation") })
    }

    @Test
    fun markRunStampsOwnKeyAndIntervalComesFromData() {
        assertFalse(scenes.isWithinInterval(15))
        scenes.markRun(15)
        assertTrue(scenes.isWithinInterval(15))
        // Marking type 15 leaves type 0's key untouched.
        assertFalse(scenes.isWithinInterval(0))
        val now = System.currentTimeMillis()
        // mobile_boost: 10 minutes in scene_config.json; clean is not in the file: 30 minutes.
        for ((type, key, interval) in listOf(Triple(15, "mobile_boost", 600_000L), Triple(0, "clean", 1_800_000L))) {
            // One minute inside the interval counts as within it; one millisecond past it does
            // not.
            SpUtils.putLong(key, now - interval + 60_000)
            assertTrue(scenes.isWithinInterval(type))
            SpUtils.putLong(key, now - interval - 1)
            assertFalse(scenes.isWithinInterval(type))
        }
    }

    @Test
    fun availableScenesDropCurrentExcludedAndNetworkHidden() {
        // Data order 11, 15, 14, 16, 3, 2, 13 (excluded).
        for ((state, want) in listOf(0 to listOf(11, 15, 14, 16, 2), 5 to listOf(15, 16, 2), 1 to listOf(11, 14, 2))) {
            // State 0 drops only 3 itself and the excluded 13; state 5 also hides 11 and 14; state
            // 1 hides 15 and 16.
            SpUtils.putInt("network_state", state)
            assertEquals(want, scenes.getAvailableScenes(3))
        }
    }

    @Test
    fun deepCleanOpensJunkCleanOutsideIntervalWithPermission() {
        val anim = CourseAnimActivity::class.java.name to 0
        // Without the permission, deep clean opens the clean scene screen instead.
        assertEquals(anim, tap(R.id.item_tv_deep_clean).screen())
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With the permission granted and the scene not yet run, it opens JunkCleanActivity.
        assertEquals(JunkCleanActivity::class.java.name, tap(R.id.item_tv_deep_clean).component!!.className)
        scenes.markRun(0)
        // Within the interval after markRun(0), it shows the scene screen again.
        assertEquals(anim, tap(R.id.item_tv_deep_clean).screen())
    }
}
