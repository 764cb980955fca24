/*
 * Shows toasts and resolves strings and colors without a caller Context, always through the
 * application returned by CMLibFactory.
 */
package app.utils

import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import cm.lib.CMLibFactory

object ToastUtils {
    @JvmStatic fun show(msg: String) = Toast.makeText(CMLibFactory.getApplication(), msg, Toast.LENGTH_SHORT).show()

    @JvmStatic fun getString(@StringRes id: Int): String = CMLibFactory.getApplication().getString(id)

    @JvmStatic fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(CMLibFactory.getApplication(), id)
}
