// Stands in for the maker's cm library (not served).
package cm.lib.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilsJson {
    /** Puts value under key; does nothing when obj is null or the value is not valid JSON. */
    public static void JsonSerialization(JSONObject obj, String key, Object value) {
        if (obj == null) return;
        try {
            obj.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
