package app.wifi.core.utils

/** A text size choice: [getKey] names it, [getScale] multiplies the unscaled text sizes. */
class TextSizeFactor(private val key: String, private val scale: Float) {
    /**
     * Factors with equal keys count as the same size for TextSizeManager.
     */
    fun getKey(): String = key

    fun getScale(): Float = scale
}
