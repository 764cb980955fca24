// Stands in for the maker's cm library (not served).
package cm.tt.cmmediationchina.core.in;

import android.app.Activity;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;

/** The ad service; each call is true when an ad shows, is loading or was requested. */
public interface IMediationMgr extends ICMMgr, ICMObserver<SimpleMediationMgrListener> {
    boolean showAdPage(Activity activity, String adKey, String scene);

    boolean isAdLoading(String adKey);

    boolean requestAdAsync(String adKey, String scene);
}
