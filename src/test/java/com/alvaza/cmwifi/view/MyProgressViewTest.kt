/*
 * Checks how the progress view draws its arcs by recording each drawArc call on a canvas that
 * draws nothing.
 */
package com.alvaza.cmwifi.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.red.flame.wifi.daziban.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyProgressViewTest {
    @Test
    fun sweepIsAngleAndOffsetFromStyledStart() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.startAngle, "45").addAttribute(R.attr.endAngle, "200").build()
        val view = MyProgressView(RuntimeEnvironment.getApplication(), attrs)
        view.setAngle(100f)
        val arcs = mutableListOf<Pair<Float, Float>>()
        // Overriding drawArc captures each start and sweep in drawing order.
        view.draw(object : Canvas() {
            override fun drawArc(r: RectF, start: Float, sweep: Float, center: Boolean, p: Paint) {
                arcs += start to sweep
            }
        })
        // progress arc (100 + speed_offset_angle 20), then the track
        assertEquals(listOf(45f to 120f, 45f to 200f), arcs)
    }
}
