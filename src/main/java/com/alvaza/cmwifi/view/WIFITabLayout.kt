/*
 * Bottom tab bar that builds three tabs with shared normal and selected colours and adds them in
 * array order. The first tab is added only when the TabConfig from ServiceFactory reports
 * isShowNews. The other two tabs are always added.
 */
package com.alvaza.cmwifi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.ServiceFactory
import app.wifi.core.factory.module.config.TabConfig
import app.utils.ToastUtils
import com.red.flame.wifi.daziban.R

class WIFITabLayout(context: Context, set: AttributeSet?) : MainTabLayout(context, set) {
    var titles = arrayOf("资讯", "", "我的")
    val config: TabConfig = ServiceFactory.getInstance().createInstance(TabConfig::class.java)

    init {
        val normalColor = ToastUtils.getColor(R.color.color_tab_normal)
        val selectedColor = ToastUtils.getColor(R.color.colorPrimary)

        val tabs = arrayOfNulls<MainTabView>(3)
        tabs[0] = MainTabView(
            context,
            R.drawable.icon_news, R.drawable.icon_news_selected, titles[0], normalColor, selectedColor
        )
        tabs[1] = MainTabView(
            context,
            R.drawable.icon_wifi, R.drawable.icon_wifi_selected, titles[1], normalColor, selectedColor,
            View.GONE
        )
        tabs[2] = MainTabView(
            context,
            R.drawable.icon_video, R.drawable.icon_video_selected, titles[2], normalColor, selectedColor
        )
        for (i in tabs.indices) {
            val view = tabs[i]
            // The check matches on tab name against titles[0], so any tab with that same name is
            // also skipped when news is off. titles is read only during init, so changing it later
            // does not affect the built tabs.
            if (view!!.name == titles[0]) {
                if (config.isShowNews()) {
                    addTabView(view)
                }
            } else {
                addTabView(view)
            }
        }
    }
}
