package app.wifi.core.utils

/** The three sizes the text size options offer; MEDIUM (scale 1) is the default. */
enum class TextSizeType(private val factor: TextSizeFactor) {
    SMALL(TextSizeFactor("small", 0.85f)),
    /**
     * MEDIUM leaves sizes unchanged. SMALL turns 16sp into 13.6sp.
     */
    MEDIUM(TextSizeFactor("medium", 1.0f)),
    BIG(TextSizeFactor("big", 1.25f));

    fun getFactor(): TextSizeFactor = factor
}
