// Stands in for the maker's cm library (not served).
package cm.logic.tool;

import android.app.Application;

public class CMApplication extends Application {
    private static Application application;

    /** The running application, set in onCreate. */
    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
