// Stands in for the maker's cm library (not served).
package cm.lib.utils

import android.view.View

/** VISIBLE when visible, else GONE. */
fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/** What requestOrShowPageAd did. */
enum class AdStatus { SHOW_SUCCESS, LOADING, FAIL_REQUEST }
