/*
 * Writes debug-level messages to the Android log under the given tag.
 */
package util;

import android.util.Log;

/**
 * Debug log.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
