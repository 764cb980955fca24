/*
 * Offers shorthand access to implementations from four factories and builds one-shot ad callbacks
 * on the mediation manager. Each doOn helper registers a listener scoped to the given
 * LifecycleOwner. The listener filters events by adKey and uses an AtomicBoolean so that the
 * action runs at most once per registration, even if the event repeats. requestOrShowPageAd tries
 * to show, then checks loading, then requests, and maps the outcome to AdStatus.
 */
package cm.lib.utils

import android.app.Activity

import androidx.lifecycle.LifecycleOwner

import cm.lib.CMLibFactory
import cm.lib.core.`in`.ICMObj
import cm.logic.CMLogicFactory
import cm.scene2.core.CMSceneFactory
import cm.tt.cmmediationchina.CMMediationFactory
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The reified M supplies the class token, so callers write getLibMgr<SomeMgr>() with no Class
 * argument.
 */
inline fun <reified M: ICMObj> getLibMgr(): M {
    return CMLibFactory.getInstance().getImpl(M::class.java)
}

inline fun <reified M: ICMObj> getLogicMgr(): M {
    return CMLogicFactory.getInstance().getImpl(M::class.java)
}

inline fun <reified M: ICMObj> getSceneMgr(): M {
    return CMSceneFactory.getInstance().getImpl(M::class.java)
}

inline fun getMediationMgr(): IMediationMgr {
    return CMMediationFactory.getInstance().createInstance(IMediationMgr::class.java)
}

/**
 * Runs action with the manager as receiver and returns that same manager for chaining.
 */
inline fun useMediationMgr(action: IMediationMgr.() -> Unit): IMediationMgr {
    return getMediationMgr().apply(action)
}

fun doOnAdImpression(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    getMediationMgr().apply {
        // getAndSet(true) returns the prior value, so only the first matching impression passes,
        // and later ones see true.
        val invoked = AtomicBoolean()
        addLifecycleListener(object : SimpleMediationMgrListener() {
            override fun onAdImpression(config: IMediationConfig, extra: Any?) {
                if (config.adKey == adKey) {
                    if (!invoked.getAndSet(true)) {
                        // this@apply makes the manager, not the listener object, the action's
                        // receiver.
                        action.invoke(this@apply)
                    }
                }
            }
        }, lifecycleOwner)
    }
}

fun doOnAdClosed(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    getMediationMgr().apply {
        val invoked = AtomicBoolean()
        addLifecycleListener(object : SimpleMediationMgrListener() {
            override fun onAdClosed(config: IMediationConfig, extra: Any?) {
                if (config.adKey == adKey) {
                    if (!invoked.getAndSet(true)) {
                        action.invoke(this@apply)
                    }
                }
            }
        }, lifecycleOwner)
    }
}

fun doOnAdGetRewardAndClosed(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    getMediationMgr().apply {
        val invoked = AtomicBoolean()
        // Any reward for adKey sets this, and nothing clears it. A close without a prior reward is
        // ignored, and a close after a reward runs the action.
        var isGetReward = false
        addLifecycleListener(object : SimpleMediationMgrListener() {

            override fun onAdReward(config: IMediationConfig, extra: Any?) {
                if (config.adKey == adKey) {
                    isGetReward = true
                }
            }

            override fun onAdClosed(config: IMediationConfig, extra: Any?) {
                if (isGetReward && config.adKey == adKey) {
                    if (!invoked.getAndSet(true)) {
                        action.invoke(this@apply)
                    }
                }
            }
        }, lifecycleOwner)
    }
}

/**
 * 请求或展示广告
 * @param adKey 广告id
 * @param requestScene 请求场景
 * @param showScene 显示场景
 *
 * @return 如果返回SHOW_SUCCESS，表示展示;如果返回LOADING，表示加载中;如果返回FAIL_REQUEST，表示加载失败
 */
fun IMediationMgr.requestOrShowPageAd(activity: Activity, adKey: String, requestScene: String, showScene: String,
                                      force: Boolean = false): AdStatus {
    // Showing comes first, so an ad that is already loaded is used. A load in progress is then not
    // requested again.
    if (this.showAdPage(activity, adKey, showScene)) {
        return AdStatus.SHOW_SUCCESS
    }
    if (this.isAdLoading(adKey)) {
        return AdStatus.LOADING
    }
    if (this.requestAdAsync(adKey, requestScene)) {
        // A successful async request also reports LOADING because the ad arrives later. A later
        // call can then show it.
        return AdStatus.LOADING
    }
    return AdStatus.FAIL_REQUEST
}
