/*
 * Runs one scene screen. initViews reads the scene type from the launch intent, shows the scene's
 * running text and logs the show. It then posts finishScene on a main-thread handler for
 * DURATION_MS later. finishScene logs the finish, marks the type as run in the shared
 * SceneStateManager, opens CompletePageActivityOld with the same type and from value, and
 * finishes. The companion builds launch intents and maps type numbers to scene names, which the
 * result page also uses for its title and rows.
 */
package com.alvaza.cmwifi.main.anim

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import app.ServiceFactory
import app.scene.SceneStateManager
import app.stats.AnimationStats
import app.ui.base.BaseActivity
import com.alvaza.cmwifi.main.result.CompletePageActivityOld
import com.red.flame.wifi.daziban.R

/**
 * The scene screen: shows the scene for DURATION_MS, marks it run, then opens its result page.
 */
class CourseAnimActivity : BaseActivity(R.layout.activity_course_anim) {

    companion object {
        /**
         * Tests idle the main looper for exactly this long to reach the result page.
         */
        const val DURATION_MS = 1500L

        fun launch(activity: Activity, type: Int, from: String?) = start(activity, type, from)

        fun start(ctx: Context, type: Int, from: String?) {
            val intent = Intent(ctx, CourseAnimActivity::class.java).putExtra("type", type).putExtra("from", from)
            // A context that is not an activity has no task to start into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK there.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }

        /** The scene's name; types as in SceneStateManagerImpl.getSceneKey. */
        fun sceneName(ctx: Context, type: Int): String = ctx.getString(
            when (type) {
                // Types that are not listed here, such as 1, fall through to the generic name.
                0 -> R.string.scene_name_clean
                2 -> R.string.scene_name_cool
                3 -> R.string.scene_name_battery
                11 -> R.string.scene_name_wifi_boost
                13 -> R.string.scene_name_speed
                14 -> R.string.scene_name_wifi_safe
                15 -> R.string.scene_name_mobile_boost
                16 -> R.string.scene_name_safe_test
                else -> R.string.scene_name_other
            }
        )
    }

    /**
     * Bound to the main looper so finishScene runs on the UI thread; onDestroy clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var type = 0

    override fun getLayoutId() = R.layout.activity_course_anim

    override fun initViews() {
        // A missing extra reads as 0, the clean scene.
        type = intent.getIntExtra("type", 0)
        findViewById<TextView>(R.id.tv_scene_name).text = getString(R.string.scene_running, sceneName(this, type))
        AnimationStats.logShow(type)
        handler.postDelayed({ finishScene() }, DURATION_MS)
    }

    private fun finishScene() {
        AnimationStats.logFinish(type)
        // Marking the run is what makes isWithinInterval true for this type afterwards.
        ServiceFactory.getInstance().createInstance(SceneStateManager::class.java).markRun(type)
        CompletePageActivityOld.launch(this, type, getFrom())
        finish()
    }

    override fun onDestroy() {
        // Leaving before the end (back) cancels the result page.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
