/*
 * Tracks Wi-Fi state for WifiListener observers and drives scanning and connecting. init creates a
 * thread pool, re-registers a WifiBroadcast receiver and reports the current network. Each state
 * callback stores a network_state code in SpUtils and then notifies listeners. A connection
 * attempt moves through connectState: connectWifi sets it to 1 through setWifiInfo, onWifiEnabled
 * moves it from 1 to 2, and onConnectComplete acts only at 2, leaving it at 3, or at 4 on success.
 * connectWifi reads the SSID from the ScanResult stored by setScanResult, so that call must come
 * first.
 */
package app.wifi.boost

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Log
import app.stats.WifiStats
import app.utils.SpUtils
import app.utils.WifiUtils
import cm.lib.CMLibFactory
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMThreadPool
import cm.lib.core.`in`.ICMThreadPoolListener
import cm.lib.utils.UtilsNetwork
import cm.logic.tool.CMApplication
import cm.logic.utils.UtilsPermission
import com.alvaza.cmwifi.HApplication
import com.alvaza.cmwifi.bean.WifiBean
import com.alvaza.cmwifi.core.network.WifiBroadcast
import com.alvaza.cmwifi.main.anim.CourseAnimActivity

class  WifiPresenterImpl : CMObserver<WifiListener>(), WifiPresenter {
    /**
     * Stays null until init, and startScan calls it with ?. so no scan runs before init.
     */
    private  var threadPool: ICMThreadPool? = null
    private  var scanResult: ScanResult? = null
    /**
     * Values as the code sets them: 1 from setWifiInfo, 2 from onWifiEnabled (only when it was 1),
     * then 3, or 4 on success, from onConnectComplete (only when it was 2).
     */
    private var connectState = 0
    private  var scanning:Boolean = false
    private  var wifiBean: WifiBean? = null
    /**
     * Fetched when the presenter is constructed, so the HApplication instance must already exist
     * at that point.
     */
    private val wifiManager = HApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
companion object{
    /**
     * Preference flag read by showCourseAnim, which returns early once the flag is set.
     */
    const val AUTO_ENTER_KEY="auto_enter_wifi_boost"
}
    override fun onWifiLost() {
        // network_state codes written by this class: 1 on Wi-Fi connected, 2 when Wi-Fi is enabled
        // but not connected, 3 when lost, 5 on mobile.
        SpUtils.putInt("network_state", 3)
        notifyListener { it.notifyWifiLost() }
    }

    override fun onWifiEnabled() {
        // Without a pending connectWifi the state is left alone, e.g. 0 or 4 stays as it is.
        if (connectState != 1) {
            return
        }
        connectState = 2
    }
    /**
     * wifiName and password are set by setWifiInfo. onConnectComplete uses them to match the
     * current SSID and to save the password after a success.
     */
    private var wifiName:String=""

    private var password:String=""
    /**
     * The presenter's one receiver, registered by init.
     */
    private val wifiReceiver = WifiBroadcast()


    /**
     * Listens for scan results, Wi-Fi state, connectivity and supplicant changes. Any exception is
     * swallowed, so init carries on even if registration failed.
     */
    private fun registerWifiReceiver() {
        try {
            val filter = IntentFilter()
            filter.addAction("android.net.wifi.SCAN_RESULTS")
            filter.addAction("android.net.wifi.STATE_CHANGE")
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            filter.addAction("android.net.wifi.supplicant.STATE_CHANGE")
            CMApplication.getApplication().registerReceiver(wifiReceiver, filter)
        } catch (ignored: Exception) {
        }
    }



    override fun onMobileConnected() {
        SpUtils.putInt("network_state", 5)
        notifyListener { it.notifyMobile() }
    }



    override fun onWifiConnected() {
        SpUtils.putInt("network_state", 1)
        notifyListener { it.notifyWifiConnect() }
    }

    override fun postRecycleView() {
        postNotifyListener { it.notifyRecycleView() }
    }

    override fun postNetSpeed() {
        postNotifyListener { it.notifyNetSpeed() }
    }

    @SuppressLint("MissingPermission")
     override fun connectWifi(password:String):Boolean {
         // The attempt is recorded before any checks, so even a failure below leaves connectState
         // at 1. With no stored scan result, an empty name is saved and the call returns false at
         // the ?: return.
         setWifiInfo(scanResult?.SSID ?: "", password)
        val securityType=scanResult?.let {
            WifiUtils.getSecurityType(it)
        }?:"no_pass"
        val wifiConfiguration  = scanResult?.SSID?.let {
            WifiUtils.createWifiConfig(it, password, securityType)
        } ?: return false
         if (!WifiUtils.connectWithConfig(wifiConfiguration)) {
             // If the new config fails, an already saved network with the same SSID is enabled
             // instead.
             // Saved SSIDs carry quotes, so they are stripped before comparing with the scan
             // result.
             val savedNetwork = wifiManager.configuredNetworks.filter {
                 it.SSID.replace("\"", "") == scanResult?.SSID
             }.singleOrNull()
             if (savedNetwork != null) {
                 // The second argument disables all other configured networks. true here means the
                 // request was accepted, not that the link is up.
                 if (!wifiManager.enableNetwork(savedNetwork.networkId, true)) {
                     SpUtils.recordConnectFailure(scanResult?.SSID)
                     return false
                 } else{
                     return true
                 }
             } else {
                 SpUtils.recordConnectFailure(scanResult?.SSID)
                 return false
             }
         } else{
             return true
         }
    }

    /**
     * Calls arriving in any state other than 2 are ignored, so a second completion after the first
     * is dropped because the state has already moved to 3 or 4.
     */
    override fun onConnectComplete(success:Boolean,failReason:String) {
        if (connectState != 2) {
            return
        }
        var success=success

        connectState = 3
        // A reported failure is turned into success when the network state is 1 and the current
        // SSID equals the one being joined.
        if (!success && WifiUtils.getNetworkState() == 1 && TextUtils.equals(WifiUtils.getCurrentSsid(), wifiName)) {
            success = true
        }
        if (success) {
            connectState = 4
            /**记录之前成功链接的wifi*/
            SpUtils.saveWifiPassword(wifiName, password)
            // Sent only on success, after the password has been saved.
            val intent = Intent("finish_wifi_info_activity")
            HApplication.getInstance().sendBroadcast(intent)
        }
        // Logged for both outcomes; failReason may be the empty default.
        WifiStats.logWifiConnect(if (success) "success" else "failed", failReason)
        notifyListener { it.notifyWifiConnectComplete(success) }
    }


    override fun onScanComplete(list:List<WifiBean>,isConnected:Boolean) {
        notifyListener { it.scanComplete(list, isConnected) }
    }


    override fun startScan(context: Context):Boolean{
        // Without fine location permission, listeners get notifyWifiNoPermission and false is
        // returned. With Wi-Fi off, false is returned silently.
        if (!UtilsPermission.hasAllPermission(listOf(Manifest.permission.ACCESS_FINE_LOCATION))) {
            notifyListener {
                it.notifyWifiNoPermission()
            }
            return false
        }
        if(!WifiUtils.isWifiEnabled()){
            return false
        }
        // The scan runs on the pool while loading is notified straight away. true is returned even
        // when threadPool is null or the system scan request fails.
        threadPool?.run(object:ICMThreadPoolListener{
            override fun onRun() {
                if (wifiManager.startScan()) {
                    Log.i("jdoe", "start scan")
                    // Set only when the system accepts the scan request, and from the pool's
                    // thread.
                    scanning = true
                }
            }
        })
        notifyListener { it.loading() }

        return true
    }

    override fun setScanResult(result: ScanResult) {
        this.scanResult=result
    }

    override fun getWifiBean(): WifiBean {
        // Never returns null. When no bean is set, a new empty WifiBean is returned, and changes
        // made to it are not kept.
        return wifiBean?:WifiBean()
    }

    override fun init() {
        // A new pool is created on each init call.
        threadPool=CMLibFactory.getInstance().createInstance(ICMThreadPool::class.java)
        // Unregistering first keeps repeated init calls from leaving the receiver registered twice.
        unregisterWifiReceiver()
        registerWifiReceiver()
        // Reports the current network: on Wi-Fi leads to onWifiConnected; not on Wi-Fi with Wi-Fi
        // enabled leads to onWifiUnConnected; otherwise onWifiLost.
        if(UtilsNetwork.getNetworkType(CMApplication.getApplication())!= ConnectivityManager.TYPE_WIFI){
            if(WifiUtils.isWifiEnabled()){
                onWifiUnConnected()
            }else{
                onWifiLost()
            }
        }else{
            onWifiConnected()
        }
    }

    override fun clearWifiBean() {
        wifiBean=null
    }

    override fun showCourseAnim(activity: Activity) {
      if(SpUtils.getBoolean(AUTO_ENTER_KEY, false)){
          return
      }
        // A state of 1 launches with 11 and a state of 5 with 15. Any other state launches
        // nothing, yet the flag below is still set, so the animation is never offered again.
        var type = WifiUtils.getNetworkState();
        if (type == 1) {
            CourseAnimActivity.launch(activity, 11, "main")
        }
        if (type == 5) {
            CourseAnimActivity.launch(activity, 15, "main")
        }
       SpUtils.putBoolean(AUTO_ENTER_KEY,true)
    }

    override fun setWifiBean(bean: WifiBean) {
        wifiBean=bean
    }


    private fun unregisterWifiReceiver() {
        // a receiver that was never registered makes unregisterReceiver throw
        try {
            CMApplication.getApplication().unregisterReceiver(wifiReceiver)
        } catch (ignored: IllegalArgumentException) {
        }
    }


    override fun getScanResult(): ScanResult? {
        return scanResult
    }

    /**
     * Each call restarts the connection sequence at 1, even after an earlier success left the
     * state at 4.
     */
    fun setWifiInfo(wifiName: String, password: String) {
        this.connectState = 1
        this.wifiName = wifiName
        this.password = password
    }
    override fun onWifiUnConnected() {
        SpUtils.putInt("network_state", 2)
        notifyListener { it.notifyWifiUnConnect() }
    }

}
