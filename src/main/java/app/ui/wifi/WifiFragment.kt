/*
 * Shows the Wi-Fi screen as a pull-to-refresh list whose adapter items are rebuilt from callbacks
 * of a WifiPresenter, which ServiceFactory provides at construction. onActivityCreated wires the
 * views, creates the adapter and seeds default items before registering the listener and starting
 * the presenter. Each state callback rewrites the list and subtitle and logs the state through
 * MainStats. Scans are requested on resume, on pull-to-refresh and on several state changes.
 */
package app.ui.wifi

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.wifi.boost.WifiListener
import app.wifi.boost.WifiPresenter
import app.stats.MainStats
import app.stats.NetworkStats
import cm.lib.CMLibFactory
import cm.logic.tool.CMApplication
import com.alvaza.cmwifi.R
import com.alvaza.cmwifi.bean.WifiBean
import com.alvaza.cmwifi.main.MainActivity
import com.alvaza.cmwifi.main.network.FullyLinearLayoutManager
import com.alvaza.cmwifi.view.ScalableTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import app.ServiceFactory
import app.ui.wifi.adapter.WifiAdapter
import app.utils.FragmentFactory
import app.utils.StartupManager
import app.utils.ToastUtils
import app.utils.WifiUtils
import androidx.fragment.app.Fragment

class WifiFragment : BaseFragment(com.red.flame.wifi.daziban.R.layout.wifi_fragment) {

    companion object factory{
        /**
         * Builds the fragment through FragmentFactory with the application context and the tag
         * "WifiFragment".
         */
        fun newInstance(): Fragment {
            return FragmentFactory.create(
                CMApplication.getApplication(),
                "WifiFragment",
                WifiFragment::class.java
            )
        }
    }

    private lateinit var mAdapter: WifiAdapter
    /**
     * Assigned in init, so it exists before any lifecycle callback; the same instance handles
     * scans, the connected bean and cleanup.
     */
    private var wifiService:WifiPresenter
    private var mPermissionAnim: ObjectAnimator? = null

    init {
        wifiService = ServiceFactory.getInstance().createInstance(WifiPresenter::class.java)
    }

    /**
     * Lazy, so the listener object is created only when setupWifiListener registers it, which
     * happens after setupRecyclerView has set the lateinit mAdapter.
     */
    private val wifiListener: WifiListener by lazy {
        object : WifiListener(){

            override fun notifyWifiUnConnect() {
                super.notifyWifiUnConnect()
                Log.d("xiaolog","notifyWifiUnConnect: ")
                mAdapter.setStatus(0)
                val subTitle = view?.findViewById<ScalableTextView>(R.id.tv_sub_title)
                subTitle?.text = getString(com.red.flame.wifi.daziban.R.string.please_select_connect)
                startScanOrFinishRefresh()
                // 网络处于未连接状态
                MainStats.logMainState("not_connected")
            }

            override fun notifyWifiOpen() {
                super.notifyWifiOpen()
                startScanOrFinishRefresh()
                MainStats.logMainState("open_not_connected") // wifi 开启状态，但是还未连接
            }

            override fun notifyMobile() {
                super.notifyMobile()
                // With Wi-Fi on, a scan refills the list through scanComplete; with it off, the
                // list is reduced to one WifiBean(1). notifyDataSetChanged then redraws in both
                // cases.
                if (WifiUtils.isWifiOpen()) {
                    startScanOrFinishRefresh()
                } else {
                    mAdapter.clearItems()
                    mAdapter.insertItem(WifiBean(1))
                }
                mAdapter.notifyDataSetChanged()
                MainStats.logMainState("move") // 移动网络
                NetworkStats.logNetworkType() // 记录网络类型
            }

            override fun loading() {
                super.loading()
            }

            override fun notifyWifiNoPermission() {
                mAdapter.clearItems()
                mAdapter.insertItem(WifiUtils.defaultWifiBean())
            }

            override fun notifyWifiLost() {
                Log.d("xiaolog","notifyWifiLost: ")
                // The rebuild waits 1000 ms and is posted only if the view exists now; the "off"
                // state is logged at once, before the list changes.
                view?.postDelayed({
                    mAdapter.clearItems()
                    mAdapter.notifyDataSetChanged()
                    mAdapter.insertItem(WifiUtils.wifiBeanOfType(0))
                    val subTitle = view?.findViewById<ScalableTextView>(R.id.tv_sub_title)
                    subTitle?.text = getString(com.red.flame.wifi.daziban.R.string.please_select_connect)
                }, 1_000)

                MainStats.logMainState("off") // wifi 处于关闭状态
            }

            override fun scanComplete(list: List<WifiBean>, isConnected: Boolean) {
                super.scanComplete(list, isConnected)
                // Scan results are dropped if Wi-Fi is off by the time they arrive.
                if(!WifiUtils.isWifiOpen()) return
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
                mAdapter.clearItems()
                // Example: if connected with five results, the presenter's current bean, with type
                // set to 1, is inserted first; if not connected or the list is empty, the default
                // bean is inserted instead. setWifiList then supplies the scanned list.
                if (isConnected && list.size > 0) {
                    var bean = wifiService.getWifiBean()
                    bean.type = 1
                    mAdapter.insertItem(bean)
                } else {
                    mAdapter.insertItem(WifiUtils.defaultWifiBean())
                }
                mAdapter.setWifiList(list)
                val subTitle = view?.findViewById<ScalableTextView>(R.id.tv_sub_title)
                subTitle?.text = getString(com.red.flame.wifi.daziban.R.string.optimize_links)
            }

            override fun notifyRecycleView() {
                super.notifyRecycleView()
                mAdapter.notifyDataSetChanged()
            }

            override fun notifyNetSpeed() {
                super.notifyNetSpeed()
                // Passes payload 0 so that only item 0 is rebound, and only when the list holds
                // more than one item.
                if(mAdapter.itemCount>1){
                    mAdapter.notifyItemChanged(0,0)
                }
            }

            override fun notifyWifiConnect() {
                super.notifyWifiConnect()
                // Resets the list to the two default items before scanning.
                mAdapter.clearItems()
                addDefaultItems()
                startScanOrFinishRefresh()
                MainStats.logMainState("connect") //wifi 处于连接状态
            }
        }
    }

    /**
     * Order matters: the view setup needs requireView(), addDefaultItems needs mAdapter, and
     * listener registration comes last so that callbacks find a ready adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()
        setupRecyclerView()
        addDefaultItems()
        setupWifiListener()
        onPostInit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPermissionAnim?.apply {
            if (isRunning) {
                end()
                cancel()
            }
        }
        wifiService.clearWifiBean()
    }

    /**
     * Starts a scan each time the fragment resumes, including the first time after creation.
     */
    override fun onResume() {
        super.onResume()
        startScanOrFinishRefresh()
    }

    private fun setupWifiListener() {
        // The listener is tied to this fragment's lifecycle, and it is registered before init so
        // that any callback init triggers has a receiver.
        wifiService.addLifecycleListener(wifiListener, this)
        wifiService.init()
        StartupManager.getInstance().start()
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycle_view).setFocusableInTouchMode(false)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).setFocusable(false)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).setHasFixedSize(true)
        mAdapter = WifiAdapter()
        mAdapter.setCallbacks(WifiFragmentPermissionListener())

        // The layout manager is set only while an activity is attached; the adapter is set
        // regardless.
        activity?.also {
            requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager = FullyLinearLayoutManager(it)
        }
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = mAdapter
    }

    private fun setupListeners() {
        view?.findViewById<ImageView>(R.id.iv_menu)?.setOnClickListener {
            MainStats.logMainKey("set_up")
            if (activity is MainActivity) {
                (activity as MainActivity).openDrawer()
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).setRefreshHeader(ClassicsHeader(activity))
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).setOnRefreshListener {
            // With Wi-Fi off, a toast is shown and the spinner stops after 1000 ms instead of
            // scanning.
            if (!WifiUtils.isWifiOpen()){
                ToastUtils.show(getString(com.red.flame.wifi.daziban.R.string.plase_open_connect_wifi))
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh(1000)
                return@setOnRefreshListener
            }
            startScanOrFinishRefresh()
        }
    }

    private fun addDefaultItems() {
        // After this a fresh adapter holds two items, so itemCount is 2 and passes the check in
        // notifyNetSpeed.
        mAdapter.addItem(WifiUtils.defaultWifiBean())
        mAdapter.addItem(WifiBean(2))
    }

    private fun startScanOrFinishRefresh() {
        // When startScan returns false, the refresh spinner is finished right away.
        if(!wifiService.startScan(CMLibFactory.getApplication())){
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
        }
    }

    private fun onPostInit(){

    }

    /**
     * Permission callback that runs the given block immediately, with no request first.
     */
    class WifiFragmentPermissionListener : WifiAdapter.PermissionCallbackDefaults {
        override fun onPermissionGet(block: () -> Unit) {
                block.invoke()
        }
    }
}
