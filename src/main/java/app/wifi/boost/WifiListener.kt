/*
 * Open base class of Wi-Fi event callbacks with empty bodies, so a subclass overrides only the
 * events it cares about. WifiPresenterImpl delivers these callbacks through notifyListener or
 * postNotifyListener.
 */
package app.wifi.boost

import com.alvaza.cmwifi.bean.WifiBean

open class WifiListener {
    open fun notifyWifiConnect() {}
    open fun notifyWifiUnConnect() {}
    open fun notifyWifiLost(){}
    open fun loading(){}
    open fun notifyWifiConnectComplete(success: Boolean) {}
    open fun notifyRecycleView() {}
    open fun notifyMobile() {}
    open fun notifyNetSpeed() {}
    open fun openWifiDialog(){

    }
    open fun notifyWifiOpen(){}

    open fun scanComplete(list: List<WifiBean>, isConnected: Boolean) {}
    open fun notifyWifiNoPermission() {

    }
}
