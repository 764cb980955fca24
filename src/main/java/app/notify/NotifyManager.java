package app.notify;

import cm.lib.core.in.ICMMgr;

/**
 * 通知管理
 */
public interface NotifyManager extends ICMMgr {

}
