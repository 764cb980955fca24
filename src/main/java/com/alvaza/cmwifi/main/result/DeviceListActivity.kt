/*
 * Shows a vertical list of devices whose count comes from the launching intent; that count goes
 * straight to the adapter, which builds the rows.
 */
package com.alvaza.cmwifi.main.result

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import app.wifi.core.ui.result.DeviceListAdapter
import cm.lib.utils.UtilsLog
import com.red.flame.wifi.daziban.R
import kotlinx.android.synthetic.main.activity_device_list.*

class DeviceListActivity : BaseActivity(R.layout.activity_device_list) {
    override fun getLayoutId(): Int {
        return R.layout.activity_device_list

    }

    override fun initViews() {
        UtilsLog.log("rubbing", "list", null)
        // Falls back to 0 when the extra is absent or the intent itself is null.
        val deviceSize = intent?.getIntExtra("device_size", 0) ?: 0
        recycler_view.adapter = DeviceListAdapter(deviceSize)
        recycler_view.layoutManager = LinearLayoutManager(this@DeviceListActivity)
    }
}
