// Stands in for the maker's cm library (not served).
package cm.lib.tool;

import androidx.appcompat.app.AppCompatActivity;

/** Subclasses set their content view themselves. */
public class CMBaseActivity extends AppCompatActivity {
    public CMBaseActivity(int layoutId) {
    }
}
