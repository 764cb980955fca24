package app.notify;

import android.app.NotificationManager;
import android.content.Context;

import cm.logic.tool.CMApplication;

public class NotifyManagerImpl implements NotifyManager {
    /**
     * Application context, so this manager does not hold an activity.
     */
    public final Context context = CMApplication.getApplication();

    public NotifyManagerImpl() {
        // The service is fetched here but not kept in a field.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
