/*
 * Shows the result page after a scene run. The title names the finished type through
 * CourseAnimActivity.sceneName, and SceneStateManager.getAvailableScenes(type) supplies the scenes
 * listed below, one clickable row each. Tapping a row starts that scene's CourseAnimActivity with
 * the same from value and closes this page.
 */
package com.alvaza.cmwifi.main.result

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import app.ServiceFactory
import app.scene.SceneStateManager
import app.ui.base.BaseActivity
import com.alvaza.cmwifi.main.anim.CourseAnimActivity
import com.red.flame.wifi.daziban.R

/**
 * Result page: the type's task is done; one row per suggested scene, each opening it.
 */
class CompletePageActivityOld : BaseActivity(R.layout.activity_complete_page) {

    companion object {
        /**
         * Takes an Activity, so no new-task flag is added, unlike CourseAnimActivity.start.
         */
        fun launch(activity: Activity, type: Int, from: String?) {
            activity.startActivity(
                Intent(activity, CompletePageActivityOld::class.java).putExtra("type", type).putExtra("from", from)
            )
        }
    }

    override fun getLayoutId() = R.layout.activity_complete_page

    override fun initViews() {
        val type = intent.getIntExtra("type", 0)
        findViewById<TextView>(R.id.tv_complete_title).text =
            getString(R.string.complete_done, CourseAnimActivity.sceneName(this, type))
        val list = findViewById<LinearLayout>(R.id.ll_scenes)
        val pad = (16 * resources.displayMetrics.density).toInt()
        val scenes = ServiceFactory.getInstance().createInstance(SceneStateManager::class.java)
        // Rows follow the returned order; an empty list leaves only the title.
        for (scene in scenes.getAvailableScenes(type)) {
            val row = TextView(this)
            row.text = CourseAnimActivity.sceneName(this, scene)
            row.textSize = 18f
            row.setPadding(pad, pad, pad, pad)
            row.setOnClickListener {
                CourseAnimActivity.launch(this, scene, getFrom())
                // Finishing here means that going back from the new scene does not return to this
                // page.
                finish()
            }
            list.addView(row)
        }
    }
}
