// Stands in for the maker's cm library (not served).
package cm.lib;

import android.app.Application;

import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMThreadPool;
import cm.lib.core.in.ICMThreadPool;
import cm.logic.tool.CMApplication;

public class CMLibFactory extends CMFactory {
    private static final CMLibFactory INSTANCE = new CMLibFactory();

    private CMLibFactory() {
        register(ICMThreadPool.class, CMThreadPool::new);
    }

    public static CMLibFactory getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return CMApplication.getApplication();
    }
}
