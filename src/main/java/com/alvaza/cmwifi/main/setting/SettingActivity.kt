/*
 * Settings screen with two clickable rows: the about row opens AboutActivity, and the feedback row
 * only shows a toast without opening anything.
 */
package com.alvaza.cmwifi.main.setting

import android.content.Intent
import android.view.View
import app.ui.base.BaseActivity
import app.utils.ToastUtils
import com.red.flame.wifi.daziban.R
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity(R.layout.activity_setting) {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    // Both listeners are attached here, so the two row views must already exist in the inflated
    // layout by the time initViews runs.
    override fun initViews() {

        sv_about.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {

                startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
            }

        })

        sv_feedback.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {

                ToastUtils.show("反馈")
            }
        })
    }
}
