/*
 * Button whose text size follows the shared TextSizeManager factor while attached. It keeps an
 * unscaled size in pixels and always passes the superclass that size times the current factor. The
 * isRescaling flag lets a factor change reapply the stored size without overwriting it.
 */
package com.alvaza.cmwifi.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import app.wifi.core.utils.TextSizeFactor
import app.wifi.core.utils.TextSizeManager
import app.wifi.core.utils.TextSizeManager.TextSizeListener

class ScalableButton : AppCompatButton, TextSizeListener {

    private var defaultTextSize: Float = 1F
    private var currentScaleFactor: Float = 1F
    private var isRescaling = false

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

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
        // For example, a stored 14 px with a new scale of 1.2 gives 16.8 px, while defaultTextSize
        // stays 14.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
        isRescaling = false
    }

    override fun setTextSize(unit: Int, size: Float) {
        if (!isRescaling) {
            // Outside a rescale, the caller's size becomes the new unscaled base. It is converted
            // to pixels so the rescale path can reuse it with COMPLEX_UNIT_PX.
            defaultTextSize = TypedValue.applyDimension(unit, size, resources.displayMetrics)
        }
        super.setTextSize(unit, size * currentScaleFactor)
    }
}
