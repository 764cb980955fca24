// Stands in for the maker's cm library (not served).
package cm.tt.cmmediationchina;

import android.app.Activity;

import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMObserver;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

/** createInstance(IMediationMgr.class) always gives the same ad service. */
public class CMMediationFactory extends CMFactory {
    private static final CMMediationFactory INSTANCE = new CMMediationFactory();

    private CMMediationFactory() {
        IMediationMgr mgr = new NoAdMediationMgr();
        register(IMediationMgr.class, () -> mgr);
    }

    public static CMMediationFactory getInstance() {
        return INSTANCE;
    }

    /** An ad service with no ad network: nothing shows, loads or can be requested. */
    static class NoAdMediationMgr extends CMObserver<SimpleMediationMgrListener> implements IMediationMgr {
        @Override
        public boolean showAdPage(Activity activity, String adKey, String scene) {
            return false;
        }

        @Override
        public boolean isAdLoading(String adKey) {
            return false;
        }

        @Override
        public boolean requestAdAsync(String adKey, String scene) {
            return false;
        }
    }
}
