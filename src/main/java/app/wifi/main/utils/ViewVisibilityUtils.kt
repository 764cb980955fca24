/*
 * Static helpers that set a view VISIBLE or GONE.
 */
package app.wifi.main.utils

import android.view.View

object ViewVisibilityUtils {
    @JvmStatic fun show(view: View) { view.visibility = View.VISIBLE }

    @JvmStatic fun hide(view: View) { view.visibility = View.GONE }
}
