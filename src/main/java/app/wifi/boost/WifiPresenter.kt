/*
 * Contract for a Wi-Fi presenter that WifiListener instances observe. It covers network-state
 * callbacks, scanning, connecting with a password to a chosen ScanResult, and holding a chosen
 * WifiBean. In the implementation below, init must run before startScan can actually scan, and
 * setScanResult must run before connectWifi.
 */
package app.wifi.boost

import android.app.Activity
import android.content.Context
import android.net.wifi.ScanResult
import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver
import com.alvaza.cmwifi.bean.WifiBean

interface WifiPresenter:ICMMgr, ICMObserver<WifiListener> {
    fun onWifiLost()
    fun onWifiEnabled();
    fun onMobileConnected()
    fun onWifiConnected();
    fun postRecycleView()
    fun postNetSpeed()
    fun connectWifi(password:String):Boolean
    /**
     * failReason defaults to an empty string, and that value is what gets logged when a caller
     * gives no reason.
     */
    fun onConnectComplete(success:Boolean,failReason:String="")
    fun onScanComplete(list:List<WifiBean>,isConnected:Boolean)
    fun startScan(context: Context):Boolean
    fun onWifiUnConnected();
    fun setScanResult(result: ScanResult)
    fun getWifiBean():WifiBean
    fun init()
    fun clearWifiBean()
    fun showCourseAnim(activity: Activity)
    fun setWifiBean(bean: WifiBean)
    fun getScanResult():ScanResult?


}
