/*
 * Lays tabs out horizontally with an equal share of the width each, and after a tap leaves only
 * the tapped tab selected.
 */
package com.alvaza.cmwifi.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

/** A row of equal-width tabs; tapping a tab selects it and deselects the others. */
open class MainTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun addTabView(tab: MainTabView) {
        tab.setOnClickListener { clicked ->
            for (i in 0 until childCount) {
                // Compares by identity with the clicked view; setting isSelected lets MainTabView
                // swap its icon and colour.
                getChildAt(i).isSelected = getChildAt(i) === clicked
            }
        }
        // Width 0 with weight 1 splits the row evenly, so four tabs get a quarter each.
        addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }
}
