/*
 * Sends animation show and finish events to the analytics logger under the "animation" category,
 * with the animation's name in a JSON "type" field. Both methods first turn the integer code into
 * a name through getTypeName, and they skip the event when the code has no name.
 */
package app.stats

import android.text.TextUtils
import cm.lib.utils.UtilsLog
import org.json.JSONException
import org.json.JSONObject

class AnimationStats {
    companion object instance{
        /**
         * Example: logShow(1) logs "show" with {"type":"boost"}, while logShow(5) logs nothing
         * because 5 maps to "".
         */
        fun logShow(type: Int) {
            val tp = getTypeName(type)
            if(TextUtils.isEmpty(tp)) return
            val obj = JSONObject()
            try {
                obj.put("type", tp)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            UtilsLog.log("animation", "show",obj)
        }
        fun logFinish(type: Int) {
            val tp = getTypeName(type)
            if(TextUtils.isEmpty(tp)) return
            val obj = JSONObject()
            try {
                obj.put("type", tp)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            UtilsLog.log("animation", "finish", obj)
        }

        // Maps an animation type code to its log name; unknown codes give ""
        fun getTypeName(type: Int): String {
            return when (type) {
                11 -> "Acceleration"
                1 -> "boost"
                2 -> "Cool"
                0 -> "Clear"
                13 -> "Velocity"
                14 -> "Rubbing"
                else -> ""
            }
        }
    }
}
