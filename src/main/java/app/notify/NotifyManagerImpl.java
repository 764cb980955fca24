/*
 * Notification manager implementation whose only state is the application context.
 */
package app.notify;

import android.content.Context;

import cm.logic.tool.CMApplication;

public class NotifyManagerImpl implements NotifyManager {
    public final Context context = CMApplication.getApplication();
}
