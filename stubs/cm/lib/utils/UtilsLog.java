// Stands in for the maker's cm library (not served).
package cm.lib.utils;

import android.util.Log;

import org.json.JSONObject;

/** The analytics service: each event becomes one log line. */
public class UtilsLog {
    public static void log(String category, String event, JSONObject obj) {
        Log.i("UtilsLog", category + " " + event + " " + obj);
    }
}
