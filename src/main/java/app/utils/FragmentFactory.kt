package app.utils

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Each call uses a fresh androidx FragmentFactory. The class needs a public no-argument
 * constructor, or instantiate throws.
 */
object FragmentFactory {
    /** Instantiates [clazz] through androidx's FragmentFactory and the app's class loader; [name] tags it in the arguments. */
    @JvmStatic fun create(ctx: Context, name: String, clazz: Class<out Fragment>): Fragment =
        androidx.fragment.app.FragmentFactory().instantiate(ctx.classLoader, clazz.name)
            .apply { arguments = android.os.Bundle().apply { putString("name", name) } }
}
