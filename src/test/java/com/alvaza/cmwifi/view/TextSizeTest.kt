/*
 * Checks that the header's size options rescale texts on the main screen against the medium factor
 * and swap the scale icon. A size set from code becomes the new base, and a detached view is
 * skipped until it is attached again.
 */
package com.alvaza.cmwifi.view

import android.os.Looper
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.wifi.core.utils.TextSizeManager
import app.wifi.core.utils.TextSizeType
import com.alvaza.cmwifi.main.MainActivity
import com.red.flame.wifi.daziban.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TextSizeTest {
    @Test
    fun headerOptionsRescaleScreenTexts() {
        // Fixing the factor at MEDIUM first makes the measured sizes the base that the other
        // options are compared with.
        TextSizeManager.setFactor(TextSizeType.MEDIUM.getFactor())
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun tap(id: Int) = a.findViewById<TextView>(id).performClick()
        fun icon() = shadowOf(a.findViewById<ImageView>(R.id.scale_icon).drawable).createdFromResId
        val header = a.findViewById<TextView>(R.id.item_tv_wifi_state)
        val title = a.findViewById<TextView>(R.id.tv_sub_title)
        val base = listOf(header.textSize, title.textSize)
        tap(R.id.big_option)
        assertEquals(R.drawable.ic_change_text_salable_big, icon())
        // Big multiplies each base size by 1.25 and small by 0.85, both applied to the base rather
        // than to the current size.
        assertEquals(base.map { it * 1.25f }, listOf(header.textSize, title.textSize))
        tap(R.id.small_option)
        assertEquals(R.drawable.ic_change_text_salable_small, icon())
        assertEquals(base.map { it * 0.85f }, listOf(header.textSize, title.textSize))

        // A size set from code is the new base; a detached view keeps its size.
        header.setTextSize(20f)
        // This is 20 sp in pixels for this display, the new base from which the header now scales.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, a.resources.displayMetrics)
        assertEquals(px * 0.85f, header.textSize, 0.01f)
        val bar = title.parent as ViewGroup
        bar.removeView(title)
        tap(R.id.big_option)
        assertEquals(px * 1.25f, header.textSize, 0.01f)
        // The detached title keeps the small size it had before.
        assertEquals(base[1] * 0.85f, title.textSize, 0.01f)
        // Attached again, it catches up with the factor it missed.
        bar.addView(title)
        assertEquals(base[1] * 1.25f, title.textSize, 0.01f)
    }
}
