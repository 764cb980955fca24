/*
 * Compound view with small, medium and big text size options plus an icon that mirrors the current
 * choice. Clicks go to the shared listener objects, which set the factor on TextSizeManager. While
 * attached, the view is registered there, and the change callback swaps the icon. Tying
 * registration to attach and detach means a detached layout stops receiving callbacks.
 */
package com.alvaza.cmwifi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.wifi.core.databinding.ViewScalableTextBinding
import app.wifi.core.utils.TextSizeFactor
import app.wifi.core.utils.TextSizeManager
import app.wifi.core.utils.TextSizeManager.TextSizeListener
import app.wifi.core.utils.TextSizeType
import com.red.flame.wifi.daziban.R

/**
 * 可改变字体大小的布局
 */
class ModifyTextSizeLayout : FrameLayout, TextSizeListener {

    private lateinit var viewBinding: ViewScalableTextBinding

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    init {
        // Inflated with attachToRoot true, so the option views become children of this FrameLayout
        // itself.
        viewBinding = ViewScalableTextBinding.inflate(LayoutInflater.from(context), this, true)

        viewBinding.smallOption.setOnClickListener(SmallTextSizeClickListener)
        viewBinding.mediumOption.setOnClickListener(MediumTextSizeClickListener)
        viewBinding.bigOption.setOnClickListener(BigTextSizeClickListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TextSizeManager.register(this, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TextSizeManager.unregister(this)
    }

    override fun onTextSizeScalableChanged(factor: TextSizeFactor) {
        // Compares factor keys rather than factor objects, so any factor with a matching key picks
        // the right icon; unrecognised keys fall back to the small icon.
        @DrawableRes val ico: Int = when (factor.getKey()) {
            TextSizeType.SMALL.getFactor().getKey() -> R.drawable.ic_change_text_salable_small
            TextSizeType.MEDIUM.getFactor().getKey() -> R.drawable.ic_change_text_salable_medium
            TextSizeType.BIG.getFactor().getKey() -> R.drawable.ic_change_text_salable_big
            else -> R.drawable.ic_change_text_salable_small
        }
        viewBinding.scaleIcon.setImageResource(ico)
    }
}
