/*
 * Checks the string-keyed event bus. Posts reach each listener of a type in registration order,
 * with the payload. Unregistering drops every listener of that type, and a listener tied to an
 * activity stops once the activity is destroyed.
 */
package cm.lib.utils

import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusTest {
    @Test
    fun postReachesTypeInOrderUntilDropped() {
        val got = mutableListOf<Any>()
        Bus.registerEventType("busA") { got += "1$it" }
        Bus.registerEventType("busA") { got += "2$it" }
        // The busB listener shows that a post reaches only listeners of its own type.
        Bus.registerEventType("busB") { got += "B" }
        Bus.postEvent("busA", "x")
        assertEquals(listOf("1x", "2x"), got)
        Bus.unRegisterEvent("busA")
        Bus.postEvent("busA", "y")
        assertEquals(2, got.size)

        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        Bus.registerEventType(screen.get(), "busA") { got += "owned" }
        Bus.registerEventType("busA") { got += "kept" }
        Bus.postEvent("busA")
        // After the destroy, only the unowned listener receives the second post.
        screen.destroy()
        Bus.postEvent("busA")
        assertEquals(listOf("1x", "2x", "owned", "kept", "kept"), got)
    }
}
