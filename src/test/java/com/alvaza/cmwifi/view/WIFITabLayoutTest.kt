/*
 * Builds the tab bar with no attributes under Robolectric and treats each child as a MainTabView.
 * After tapping the third tab and then the first, it checks that only the tapped tab is selected,
 * with its selected icon and colorPrimary text, while every other tab shows its normal icon and
 * color_tab_normal.
 */
package com.alvaza.cmwifi.view

import android.widget.ImageView
import android.widget.TextView
import com.red.flame.wifi.daziban.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WIFITabLayoutTest {
    @Test
    fun tabsAndTapSelects() {
        val ctx = RuntimeEnvironment.getApplication()
        val bar = WIFITabLayout(ctx, null)
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) as MainTabView }
        assertEquals(listOf("资讯", "", "我的"), tabs.map { it.name })
        val icons = listOf(R.drawable.icon_news, R.drawable.icon_wifi, R.drawable.icon_video)
        val on = listOf(R.drawable.icon_news_selected, R.drawable.icon_wifi_selected, R.drawable.icon_video_selected)
        // Tapping tab 0 after tab 2 checks that the selection moves rather than adds, so tab 2
        // must go back to icon_video.
        for (tapped in listOf(2, 0)) {
            tabs[tapped].performClick()
            tabs.forEachIndexed { i, t ->
                val sel = i == tapped
                assertEquals(sel, t.isSelected)
                // Two drawables loaded from the same resource are separate objects that share one
                // ConstantState, so the test compares the ConstantState.
                assertEquals(ctx.getDrawable(if (sel) on[i] else icons[i])!!.constantState,
                    (t.getChildAt(0) as ImageView).drawable.constantState)
                assertEquals(ctx.getColor(if (sel) R.color.colorPrimary else R.color.color_tab_normal),
                    (t.getChildAt(1) as TextView).currentTextColor)
            }
        }
    }
}
