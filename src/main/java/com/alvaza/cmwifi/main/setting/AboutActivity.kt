package com.alvaza.cmwifi.main.setting

import android.widget.TextView
import app.ui.base.BaseActivity
import com.red.flame.wifi.daziban.R

/** Shows the app's name and version name, as the package manager reports them. */
class AboutActivity : BaseActivity(R.layout.activity_about) {
    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initViews() {
        findViewById<TextView>(R.id.tv_app_name).text = applicationInfo.loadLabel(packageManager)
        // Flag 0 asks for no extra package data; only versionName is read.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.tv_version).text = getString(R.string.about_version, version)
    }
}
