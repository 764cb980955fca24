package com.alvaza.cmwifi.main

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.base.BaseActivity
import app.ui.wifi.WifiFragment
import com.alvaza.cmwifi.main.setting.SettingActivity
import com.red.flame.wifi.daziban.R

/** Launcher screen: the home WifiFragment, with a drawer whose one row opens the settings. */
class MainActivity : BaseActivity(R.layout.activity_main) {
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initViews() {
        // After a recreation the fragment manager has already restored the fragment.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, WifiFragment.newInstance()).commit()
        }
        findViewById<View>(R.id.tv_drawer_setting).setOnClickListener {
            // Closes the drawer first so it is shut when the user comes back from settings.
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            startActivity(Intent(this, SettingActivity::class.java))
        }
    }

    /** Called by the home menu icon. */
    fun openDrawer() {
        // Opens from the start edge, the side the settings row closes it to.
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
    }
}
