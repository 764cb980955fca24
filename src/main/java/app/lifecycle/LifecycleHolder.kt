/*
 * Pairs an optional lifecycle state with an optional SavedState in mutable properties.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle

class LifecycleHolder {
    var owner: Lifecycle.State? = null
    var store: SavedState? = null
    fun reset(): Unit = throw NullPointerException()
}
