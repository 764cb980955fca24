package app.wifi.kit.utils

import android.content.Context
import android.view.View
import java.util.Locale

fun View.beGone() {
    visibility = View.GONE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}

/** One decimal, e.g. "3.4". */
val Double.formatted: String
    get() = String.format(Locale.US, "%.1f", this)

/**
 * GB is the largest unit. 2 TiB yields ["2048.0", "GB"].
 */
private val UNITS = arrayOf("B", "KB", "MB", "GB")

/** Number and unit of a byte count, e.g. 1572864 -> ["1.5", "MB"]. */
val Long.sizeParts: Array<String>
    get() {
        var v = toDouble()
        var i = 0
        // For 1572864: divided once gives 1536 (KB), divided again gives 1.5 (MB).
        while (v >= 1024 && i < UNITS.size - 1) {
            v /= 1024
            i++
        }
        return arrayOf(v.formatted, UNITS[i])
    }

/** The class [name] in [clazz]'s package, loaded through [ctx]'s class loader, else [clazz]. */
fun getActivityClass(ctx: Context, clazz: Class<*>, name: String): Class<*> = try {
    // Given clazz a.b.Main and name "Other", this loads a.b.Other.
    ctx.classLoader.loadClass(clazz.name.substringBeforeLast('.') + "." + name)
} catch (e: ClassNotFoundException) {
    clazz
}
