/*
 * Converts dp values to pixels and resolves color and string resource ids through the application
 * resources.
 */
package cm.lib.utils

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import cm.lib.CMLibFactory

fun Int.toPx(): Int {
    return UtilsSize.dpToPx(CMLibFactory.getApplication(), this)
}

fun Float.toPx(): Int {
    return UtilsSize.dpToPx(CMLibFactory.getApplication(), this)
}

fun @receiver:ColorRes Int.parseAsColor() = getResColor(this)

fun @receiver:StringRes Int.parseToString() = getResString(this)
