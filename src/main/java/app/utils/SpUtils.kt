package app.utils

import android.content.SharedPreferences
import cm.lib.CMLibFactory

/** The app's settings in one SharedPreferences file of the current application. */
object SpUtils {
    /**
     * Mode 0 is MODE_PRIVATE. The file is looked up on every call from the current application.
     */
    private fun sp(): SharedPreferences = CMLibFactory.getApplication().getSharedPreferences("app_settings", 0)

    @JvmStatic fun putInt(key: String, value: Int) = sp().edit().putInt(key, value).apply()

    /**
     * Returns 0 for a key never stored.
     */
    @JvmStatic fun getInt(key: String): Int = sp().getInt(key, 0)

    @JvmStatic fun putLong(key: String, value: Long) = sp().edit().putLong(key, value).apply()

    @JvmStatic fun getLong(key: String, def: Long): Long = sp().getLong(key, def)

    @JvmStatic fun putBoolean(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()

    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = sp().getBoolean(key, def)

    /** Remembers the password of a network joined successfully. */
    @JvmStatic fun saveWifiPassword(ssid: String, pwd: String) = sp().edit().putString("wifi_pwd_$ssid", pwd).apply()

    /** Counts the failed connects to a network. */
    @JvmStatic fun recordConnectFailure(ssid: String?) {
        // A null ssid is counted under "wifi_fail_null".
        val key = "wifi_fail_$ssid"
        sp().edit().putInt(key, sp().getInt(key, 0) + 1).apply()
    }

    @JvmStatic fun trim(s: String?): String? = s?.trim()
}
