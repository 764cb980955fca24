/*
 * Checks small shared extensions: null-or-empty checks over varargs, dp to px conversion, resource
 * lookups, and indexed child access on a view group.
 */
package cm.lib.utils

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.red.flame.wifi.daziban.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import view.ext.get

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class ExtTest {
    @Test
    fun extensions() {
        // Any null or empty string makes checkNull true, and a call with no arguments at all gives
        // false.
        assertTrue(checkNull("a", null))
        assertTrue(checkNull(""))
        assertFalse(checkNull("a", 0))
        assertFalse(checkNull())
        assertEquals(20, 10.toPx())
        assertEquals(3, 1.5f.toPx())
        assertEquals(Color.parseColor("#1E88E5"), R.color.colorPrimary.parseAsColor())
        assertEquals("20", R.string.speed_offset_angle.parseToString())
        val group = FrameLayout(RuntimeEnvironment.getApplication())
        group.addView(View(group.context))
        assertSame(group.getChildAt(0), group.get(0))
        // An index past the last child throws, with both the index and the child count in the
        // message.
        assertEquals("Index: 5, Size: 1", assertThrows(IndexOutOfBoundsException::class.java) { group.get(5) }.message)
    }
}
