/*
 * Indexes child views, throwing IndexOutOfBoundsException with the index and child count instead
 * of returning null.
 */
package view.ext

import android.view.View
import android.view.ViewGroup

fun ViewGroup.get(index: Int): View {
    return this.getChildAt(index) ?: throw IndexOutOfBoundsException(
        "Index: $index, Size: $childCount"
    )
}
