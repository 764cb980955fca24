/*
 * Builds one tab as a vertical stack of an icon over a 12sp name, centred, with 6dp of padding
 * above and below. Its selected state drives both children: setSelected picks the selected or
 * normal icon and text colour, so MainTabLayout only has to toggle isSelected.
 */
package com.alvaza.cmwifi.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** One tab: icon over name; selecting it swaps in the selected icon and colour. */
class MainTabView(
    context: Context,
    @DrawableRes private val icon: Int,
    @DrawableRes private val selectedIcon: Int,
    val name: String,
    @ColorInt private val normalColor: Int,
    @ColorInt private val selectedColor: Int,
    textVisibility: Int = View.VISIBLE
) : LinearLayout(context) {
    private val iconView = ImageView(context)
    private val nameView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // 6dp in pixels; at density 3.0 that is 18 px.
        val pad = (6 * resources.displayMetrics.density).toInt()
        setPadding(0, pad, 0, pad)
        nameView.text = name
        nameView.textSize = 12f
        nameView.visibility = textVisibility
        addView(iconView)
        addView(nameView)
        // Applies the normal icon and colour at creation, because nothing else sets them.
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        // Calling super first keeps the view's own selected state, which isSelected reads and
        // MainTabLayout sets.
        super.setSelected(selected)
        iconView.setImageResource(if (selected) selectedIcon else icon)
        nameView.setTextColor(if (selected) selectedColor else normalColor)
    }
}
