// Stands in for the maker's cm library (not served).
package cm.logic.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import cm.logic.tool.CMApplication;

import java.util.List;

public class UtilsPermission {
    /** True when the application holds every permission in the list. */
    public static boolean hasAllPermission(List<String> permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(CMApplication.getApplication(), p)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
