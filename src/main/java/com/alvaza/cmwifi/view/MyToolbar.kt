/*
 * Builds a title bar in code: a white 18sp title that fills the remaining width, followed by a
 * close icon. The title comes from the android:text attribute in the layout, and
 * setOnClickCloseListener attaches a handler to the icon.
 */
package com.alvaza.cmwifi.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.red.flame.wifi.daziban.R

/** Title bar: the android:text title and a close icon (id tool_bar_close). */
class MyToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val close = ImageView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Asks only for android:text, so index 0 below is that attribute; if the attribute is
        // absent, the title is null and shows empty.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        val title = TextView(context)
        title.text = a.getText(0)
        // The typed array must be recycled once the text has been read.
        a.recycle()
        title.textSize = 18f
        title.setTextColor(Color.WHITE)
        // Width 0 with weight 1 lets the title take all the space the icon does not.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // The fixed id lets screens find the close icon with findViewById.
        close.id = R.id.tool_bar_close
        close.setImageResource(R.drawable.ic_speed_close)
        addView(close)
    }

    fun setOnClickCloseListener(listener: View.OnClickListener) = close.setOnClickListener(listener)
}
