package app.wifi.core.utils

import android.view.View
import java.util.WeakHashMap

/**
 * Holds the app's text size factor (in memory, MEDIUM at start) and tells the listeners of the
 * registered (attached) views when it changes. Main thread only.
 */
object TextSizeManager {
    /**
     * Weak keys let a discarded view drop out without a call to unregister.
     */
    private val listeners = WeakHashMap<View, TextSizeListener>()

    /** The factor each listener was last told; one never told has seen the default. */
    private val told = WeakHashMap<TextSizeListener, TextSizeFactor>()
    private var factor: TextSizeFactor = TextSizeType.MEDIUM.getFactor()

    /** Registers view's listener and tells it the current factor if it has not seen it yet. */
    fun register(view: View, listener: TextSizeListener) {
        listeners[view] = listener
        val seen = told[listener] ?: TextSizeType.MEDIUM.getFactor()
        // Compared by key. For example, a listener never told while the factor is MEDIUM gets no
        // call.
        if (seen.getKey() != factor.getKey()) tell(listener)
    }

    fun unregister(view: View) {
        listeners.remove(view)
    }

    fun setFactor(f: TextSizeFactor) {
        factor = f
        // A copy is iterated, so a listener that registers or unregisters during the call does not
        // break iteration.
        listeners.values.toList().forEach { tell(it) }
    }

    private fun tell(listener: TextSizeListener) {
        told[listener] = factor
        listener.onTextSizeScalableChanged(factor)
    }

    interface TextSizeListener {
        fun onTextSizeScalableChanged(factor: TextSizeFactor)
    }
}
