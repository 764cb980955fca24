// Stands in for the maker's cm library (not served).
package cm.tt.cmmediationchina.core.im;

import cm.tt.cmmediationchina.core.in.IMediationConfig;

/** Ad events; override the ones wanted. */
public class SimpleMediationMgrListener {
    public void onAdImpression(IMediationConfig config, Object extra) {
    }

    public void onAdClosed(IMediationConfig config, Object extra) {
    }

    public void onAdReward(IMediationConfig config, Object extra) {
    }
}
