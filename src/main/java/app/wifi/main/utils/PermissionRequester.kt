package app.wifi.main.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

object PermissionRequester {
    /** Runs [block] once fine location is granted: at once if it already is, else after the user grants it. */
    @JvmStatic fun request(activity: AppCompatActivity, block: () -> Unit) {
        val perm = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED) return block()
        // lateinit lets the callback unregister the very launcher it belongs to.
        lateinit var launcher: ActivityResultLauncher<String>
        // A denial leaves block never run.
        launcher = activity.activityResultRegistry.register("fine_location", ActivityResultContracts.RequestPermission()) {
            // Unregistered after one result, so the "fine_location" key is free for the next
            // request.
            launcher.unregister()
            if (it) block()
        }
        launcher.launch(perm)
    }
}
