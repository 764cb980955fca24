/*
 * Offers null and empty checks plus resource lookups through the application context.
 */
package cm.lib.utils

import android.text.TextUtils

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes

import cm.lib.CMLibFactory

fun checkNull(vararg obj: Any?): Boolean {
    // True if any argument is null or an empty string, e.g. checkNull("a", "") is true. With no
    // arguments it is false.
    return obj.any { it is String && TextUtils.isEmpty(it) || it == null }
}

fun getDimens(@DimenRes resId: Int) = CMLibFactory.getApplication().resources.getDimension(resId)

fun getResColor(@ColorRes resId: Int) = CMLibFactory.getApplication().resources.getColor(resId)

fun getResString(@StringRes stringId: Int): String = CMLibFactory.getApplication().resources.getString(stringId)
