/*
 * Text view that scales its text by the shared TextSizeManager factor while attached to a window.
 * It stores the unscaled size in pixels, and each setTextSize call multiplies by the current
 * factor. During a factor change, isRescaling stops the reapplied size from replacing that stored
 * base.
 */
package com.alvaza.cmwifi.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import app.wifi.core.utils.TextSizeFactor
import app.wifi.core.utils.TextSizeManager
import app.wifi.core.utils.TextSizeManager.TextSizeListener

class ScalableTextView : AppCompatTextView, TextSizeListener {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    private var defaultTextSize: Float = 1F
    private var currentScaleFactor: Float = 1F
    private var isRescaling = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TextSizeManager.register(this, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TextSizeManager.unregister(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        defaultTextSize = textSize
    }

    override fun onTextSizeScalableChanged(factor: TextSizeFactor) {
        isRescaling = true
        currentScaleFactor = factor.getScale()
        // Because isRescaling is set, the stored base survives. For example, 20 px at scale 0.9 is
        // drawn at 18 px and stays 20.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
        isRescaling = false
    }

    override fun setTextSize(unit: Int, size: Float) {
        if (!isRescaling) {
            // A caller's size, in any unit, is converted to pixels and kept as the unscaled base
            // for later factor changes.
            defaultTextSize = TypedValue.applyDimension(unit, size, resources.displayMetrics)
        }
        super.setTextSize(unit, size * currentScaleFactor)
    }
}
