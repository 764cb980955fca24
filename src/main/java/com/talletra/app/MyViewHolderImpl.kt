package com.talletra.app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ServiceFactory
import app.scene.SceneStateManager
import app.wifi.boost.WifiPresenter
import app.stats.MainStats
import app.wifi.main.ui.home.adapter.ItemBinder
import app.ui.wifi.adapter.WifiAdapter
import app.wifi.main.utils.PermissionRequester
import app.utils.SpUtils
import app.utils.ToastUtils
import app.wifi.main.utils.UtilsTraffic
import app.wifi.main.utils.ViewVisibilityUtils
import app.utils.WifiUtils
import cm.lib.utils.UtilsSize
import cm.lib.utils.setVisible
import cm.logic.utils.UtilsPermission
import com.airbnb.lottie.LottieAnimationView
import com.alvaza.cmwifi.bean.WifiBean
import com.alvaza.cmwifi.main.anim.CourseAnimActivity
import com.alvaza.cmwifi.main.new_clean.JunkCleanActivity
import com.alvaza.cmwifi.main.network.WifiInfoActivity
import com.alvaza.cmwifi.main.network.WifiTestSpeedActivity
import com.red.flame.wifi.daziban.R

/**
 * Builds and fills the rows of the home wifi list for an ItemBinder. create picks a layout and
 * holder from the view type, and bind casts the holder back using the row's bean.type. The numbers
 * must therefore agree for every type, because a mismatch fails with a ClassCastException at the
 * cast.
 */
class MyViewHolderImpl : ItemBinder {
    private var mInit = false
    /**
     * Does nothing when the list is empty or the row's type is null. Otherwise it sets the texts,
     * visibility and click handlers for one row. Most taps go through
     * mClickListener.onPermissionGet, which receives the action as a lambda, so a null
     * mClickListener makes those taps do nothing.
     */
    override fun bind(
        mClickListener: WifiAdapter.PermissionCallbackDefaults?,
        mAdMap: Map<Int, View?>,
        mList: List<WifiBean>,
        baseHolder: RecyclerView.ViewHolder,
        i: Int,
    ) {
        if (mList.size > 0) {
            // Only the list's emptiness is checked, so i must already be a valid index into mList.
            val bean = mList[i]
            if (bean.type == null) {
                return
            }
            val type = bean.type
            // item types: 1 header, 2 tool options, 3 wifi entry, 4 wifi off, 5 ad, 6 no permission
            if (type == 1) {
                val holder = baseHolder as WifiTopViewHolder
                setVisible(holder.modifyTextSize, true)
                // Each bind adds a fresh attach listener, so the one saved in the tag by an
                // earlier bind of this recycled holder is removed first. Without this, listeners
                // would pile up and each would play or cancel the animation.
                if (holder.ivBg.tag != null) {
                    holder.ivBg.removeOnAttachStateChangeListener(holder.ivBg.tag as? View.OnAttachStateChangeListener)
                }
                // Ties the Lottie animation to window attachment, so it plays while the header is
                // on screen and stops once it is detached.
                val listener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        holder.ivBg.playAnimation()
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        holder.ivBg.cancelAnimation()
                    }
                }
                holder.ivBg.addOnAttachStateChangeListener(listener)
                // Saved in the tag so the next bind of this holder can find and remove it.
                holder.ivBg.tag = listener
                holder.ivMenu.setOnClickListener {
                    // The menu and permission icons respond only when mClickListener also
                    // implements ClickListener; with any other callback, or null, the tap does
                    // nothing.
                    if (mClickListener is ClickListener) {
                        mClickListener.menuClick()
                    }
                }
                holder.ivPermission.setOnClickListener {
                    if (mClickListener is ClickListener) {
                        mClickListener.permissionClick()
                    }
                }
                // network states: 1 wifi connected, 2 and 3 not connected, 5 mobile network
                when (SpUtils.getInt("network_state")) {
                    1 -> {
                        // Speeds are read once at bind time, so the shown values only change when
                        // the row is bound again.
                        holder.tvDownloadSpeed.text = UtilsTraffic.getInstance().downloadSpeed
                        holder.tvWifiName.text = bean.name
                        holder.tvUploadSpeed.text = UtilsTraffic.getInstance().uploadSpeed
                        holder.ivWifiStatus.setImageResource(R.drawable.bg_wifi_boost)
                        holder.tvState.text = "已连接"
                        holder.ivWifiStatus.setOnClickListener {
                            if (mClickListener != null) {
                                mClickListener.onPermissionGet {
                                    MainStats.instance.logMainKey("acceleration")
                                    CourseAnimActivity.start(holder.itemView.context, 11, "main")
                                }
                            }
                        }
                    }
                    2, 3 -> {
                        holder.ivWifiStatus.setImageResource(R.drawable.bg_not_net)
                        // An empty listener replaces a boost handler left over from a connected
                        // bind, so tapping the status icon while offline does nothing.
                        holder.ivWifiStatus.setOnClickListener {}
                        holder.tvState.text = "未连接"
                        holder.tvWifiName.text = "--"
                        holder.tvDownloadSpeed.text = "--"
                        holder.tvUploadSpeed.text = "--"
                    }
                    5 -> {
                        holder.ivWifiStatus.setImageResource(R.drawable.bg_wifi_boost)
                        holder.tvState.text = "已连接"
                        // On mobile data no wifi name applies, so the name field shows the mobile
                        // label and the speeds still come from UtilsTraffic.
                        holder.tvWifiName.text = ToastUtils.getString(R.string.mobile)
                        holder.tvDownloadSpeed.text = UtilsTraffic.getInstance().downloadSpeed
                        holder.tvUploadSpeed.text = UtilsTraffic.getInstance().uploadSpeed
                        holder.ivWifiStatus.setOnClickListener {
                            if (mClickListener != null) {
                                mClickListener.onPermissionGet {
                                    MainStats.instance.logMainKey("move")
                                    CourseAnimActivity.start(holder.itemView.context, 15, "main")
                                }
                            }
                        }
                    }
                }
            } else if (type == 2) {
                val holder = baseHolder as WifiCleanViewHolder
                // States 1 and 5 hide linNetwork and give checkNetwork a different label and
                // action for each state. States 2 and 3 show linNetwork and leave the other
                // handlers as they were. Any other value changes nothing here.
                when (SpUtils.getInt("network_state")) {
                    1 -> {
                        ViewVisibilityUtils.hide(holder.linNetwork)
                        holder.checkNetwork.text = ToastUtils.getString(R.string.item_wifi_top_anti_rubbing_net)
                        holder.networkSpeed.setOnClickListener {
                            if (mClickListener != null) {
                                mClickListener.onPermissionGet {
                                    MainStats.instance.logMainKey("velocity")
                                    val context: Context = holder.itemView.context
                                    val intent = Intent(context, WifiTestSpeedActivity::class.java)
                                    // Starting an activity from a non-Activity context requires
                                    // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its
                                    // own task without the flag.
                                    if (context !is Activity) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                    context.startActivity(intent)
                                }
                            }
                        }
                        holder.checkNetwork.setOnClickListener {
                            if (mClickListener != null) {
                                mClickListener.onPermissionGet {
                                    MainStats.instance.logMainKey("rubbing")
                                    CourseAnimActivity.start(holder.itemView.context, 14, "main")
                                }
                            }
                        }
                        // Clears any earlier handler, so networkBoost does nothing while
                        // connected.
                        holder.networkBoost.setOnClickListener {}
                    }
                    5 -> {
                        ViewVisibilityUtils.hide(holder.linNetwork)
                        holder.checkNetwork.text = ToastUtils.getString(R.string.safe_test_text)
                        holder.checkNetwork.setOnClickListener {
                            if (mClickListener != null) {
                                mClickListener.onPermissionGet {
                                    MainStats.instance.logMainKey("safe")
                                    CourseAnimActivity.start(holder.itemView.context, 16, "main")
                                }
                            }
                        }
                        holder.networkSpeed.setOnClickListener {
                            if (mClickListener != null) {
                                mClickListener.onPermissionGet {
                                    MainStats.instance.logMainKey("velocity")
                                    val context: Context = holder.itemView.context
                                    val intent = Intent(context, WifiTestSpeedActivity::class.java)
                                    if (context !is Activity) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                    context.startActivity(intent)
                                }
                            }
                        }
                        holder.networkBoost.setOnClickListener {}
                    }
                    2, 3 -> ViewVisibilityUtils.show(holder.linNetwork)
                }
                // The boost, cool and deep-clean buttons are wired for every network state, after
                // the state-specific part above.
                holder.boost.setOnClickListener {
                    if (mClickListener != null) {
                        mClickListener.onPermissionGet {
                            MainStats.instance.logMainKey("boost")
                            CourseAnimActivity.start(holder.itemView.context, 3, "main")
                        }
                    }
                }
                holder.cool.setOnClickListener {
                    if (mClickListener != null) {
                        mClickListener.onPermissionGet {
                            MainStats.instance.logMainKey("cool")
                            CourseAnimActivity.start(holder.itemView.context, 2, "main")
                        }
                    }
                }
                holder.deepClean.setOnClickListener {
                    if (mClickListener != null) {
                        mClickListener.onPermissionGet {
                            MainStats.instance.logMainKey("clear")
                            val sceneStateManager =
                                ServiceFactory.getInstance().createInstance(
                                    SceneStateManager::class.java
                                )
                            // JunkCleanActivity opens only when isWithinInterval(0) is false and
                            // the storage write permission is granted. If either condition fails,
                            // CourseAnimActivity starts instead.
                            if (sceneStateManager.isWithinInterval(0) ||
                                !UtilsPermission.hasAllPermission(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            ) {
                                CourseAnimActivity.start(holder.itemView.context, 0, "main")
                            } else {
                                JunkCleanActivity.start(holder.itemView.context, "main")
                            }
                        }
                    }
                }
            } else if (type == 3) {
                val holder = baseHolder as WifiViewHolder
                // preBean is the row above, but it is null for the first row and also for the last
                // one. With 4 rows, i = 2 gives mList[1], while i = 3 and i = 0 give null.
                val preBean = if (i == mList.size - 1 || i <= 0) null else mList[i - 1]
                val last = i == mList.size - 1
                val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                // Margins are reset to zero on every bind because a recycled holder may still
                // carry margins from another position.
                params.topMargin = 0
                params.bottomMargin = 0
                // The last row gets the bottom background and a 20dp bottom margin. A row after
                // another wifi row gets plain white. Any other row gets the top background, plus a
                // 10dp top margin when the row above is an ad (type 5).
                if (last) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_item_wifi_bottom)
                    params.bottomMargin = UtilsSize.dpToPx(holder.itemView.context, 20f)
                } else if (preBean?.type == 3) {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                } else {
                    if (preBean?.type == 5) {
                        params.topMargin = UtilsSize.dpToPx(holder.itemView.context, 10f)
                    }
                    holder.itemView.setBackgroundResource(R.drawable.bg_item_wifi_top)
                }
                if (last) {
                    ViewVisibilityUtils.show(holder.viewBottom)
                } else {
                    ViewVisibilityUtils.hide(holder.viewBottom)
                }
                // The modified params are set back so the view lays out again with the new
                // margins.
                holder.itemView.layoutParams = params
                holder.name.text = bean.result?.SSID
                val context = holder.itemView.context
                var drawable: Drawable = context.resources.getDrawable(R.drawable.icon_wifi_level_3)
                // Only a level of exactly 100, 80 or 30 picks its own icon. Any other value, for
                // example 55 or 0, keeps the level_3 default set above.
                drawable =
                    when (bean.level) {
                        100 -> context.resources.getDrawable(R.drawable.icon_wifi_level_3)
                        80 -> context.resources.getDrawable(R.drawable.icon_wifi_level_2)
                        30 -> context.resources.getDrawable(R.drawable.icon_wifi_level_1)
                        else -> drawable
                    }
                // The signal icon goes to the right of the name, sized to its intrinsic bounds.
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                val ssid = bean.result?.SSID
                // connect is hidden when the trimmed SSID is not empty and differs from the
                // current SSID, and it is shown otherwise. When result or its SSID is null, the
                // visibility stays as the recycled holder last had it.
                if (bean.result != null && ssid != null) {
                    if (!SpUtils.trim(ssid).isNullOrEmpty() && WifiUtils.getCurrentSsid() != ssid) {
                        ViewVisibilityUtils.hide(holder.connect)
                    } else {
                        ViewVisibilityUtils.show(holder.connect)
                    }
                }
                // The scan result is given to the WifiPresenter from ServiceFactory before
                // WifiInfoActivity starts, so it is set before the activity opens. With a null
                // result the tap only logs.
                holder.itemView.setOnClickListener {
                    if (mClickListener != null) {
                        mClickListener.onPermissionGet {
                            MainStats.instance.logMainKey("wifi_list")
                            val result = bean.result
                            if (result != null) {
                                val presenter =
                                    ServiceFactory.getInstance().createInstance(WifiPresenter::class.java)
                                presenter.setScanResult(result)
                                WifiInfoActivity.start(holder.itemView.context, 2)
                            }
                        }
                    }
                }
            } else if (type == 4) {
                val holder = baseHolder as WifiLostViewHolder
                // Unlike the other rows, this tap skips onPermissionGet and turns wifi on
                // directly.
                holder.openWifi.setOnClickListener {
                    MainStats.instance.logMainKey("wifi_open")
                    WifiUtils.openWifi()
                }
            } else if (type == 5) {
                val holder = baseHolder as WifiADViewHolder
                // The ad for this position replaces whatever a recycled holder showed before.
                holder.flAd.removeAllViews()
                mAdMap[i]?.let {
                    (it.parent as? ViewGroup)?.removeView(it)
                    holder.flAd.addView(it)
                }
            } else if (type == 6) {
                // Type 6 reuses WifiLostViewHolder, so its layout must also contain a view with id
                // tv_open_wifi.
                val holder = baseHolder as WifiLostViewHolder
                holder.openWifi.setOnClickListener {
                    // The item context is cast to AppCompatActivity, so this row must be shown
                    // inside one. A scan through WifiPresenter starts only from the
                    // PermissionRequester callback.
                    PermissionRequester.request(holder.itemView.context as AppCompatActivity) {
                        ServiceFactory.getInstance().createInstance(
                            WifiPresenter::class.java,
                        ).startScan(holder.itemView.context)
                    }
                }
            }
        }
    }

    /**
     * i is the view type and uses the same numbers as bean.type in bind. The item_wifi view
     * inflated first is used only by the else branch, so an unknown type becomes a plain
     * WifiViewHolder.
     */
    override fun create(
        parent: ViewGroup,
        i: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false)
        return when (i) {
            5 -> WifiADViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_ad, parent, false))
            1 ->
                WifiTopViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_wifi_top1, parent, false),
                )
            2 ->
                WifiCleanViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_wifi_clean1, parent, false),
                )
            3 -> WifiViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false))
            4 ->
                WifiLostViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_wifi_lost, parent, false),
                )
            6 ->
                WifiLostViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_wifi_no_permission, parent, false),
                )
            else -> WifiViewHolder(view)
        }
    }

    /**
     * Holds the frame that bind fills with the ad view from mAdMap.
     */
    inner class WifiADViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flAd: FrameLayout = itemView.findViewById(R.id.item_fl_ad)
    }

    /**
     * Shared by the wifi-off row and the no-permission row, which differ only in layout and click
     * action.
     */
    inner class WifiLostViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val openWifi: TextView = itemView.findViewById(R.id.tv_open_wifi)
    }

    /**
     * One scanned network. bind sets its background and margins from its position and neighbour.
     */
    inner class WifiViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.item_tv_wifi_name)
        val connect: TextView = itemView.findViewById(R.id.item_tv_connect)
        val viewBottom: View = itemView.findViewById(R.id.view_bottom)
    }

    /**
     * The header row. bind uses ivBg's tag to keep the current attach listener between binds.
     */
    inner class WifiTopViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvState: TextView = itemView.findViewById(R.id.item_tv_wifi_state)
        val tvWifiName: TextView = itemView.findViewById(R.id.tv_wifi_name)
        val tvUploadSpeed: TextView = itemView.findViewById(R.id.tv_upload_speed)
        val tvDownloadSpeed: TextView = itemView.findViewById(R.id.tv_download_speed)
        val ivBg: LottieAnimationView = itemView.findViewById(R.id.iv_bg)
        val ivWifiStatus: ImageView = itemView.findViewById(R.id.iv_wifi_status)
        val ivMenu: ImageView = itemView.findViewById(R.id.iv_menu)
        val ivPermission: ImageView = itemView.findViewById(R.id.iv_permission)
        val modifyTextSize: View = itemView.findViewById(R.id.modify_text_size)
    }

    /**
     * The tool row. linNetwork is shown or hidden according to the stored network state.
     */
    inner class WifiCleanViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deepClean: TextView = itemView.findViewById(R.id.item_tv_deep_clean)
        val boost: TextView = itemView.findViewById(R.id.item_tv_boost)
        val cool: TextView = itemView.findViewById(R.id.item_tv_cool)
        val networkBoost: TextView = itemView.findViewById(R.id.item_tv_network_boost)
        val networkSpeed: TextView = itemView.findViewById(R.id.item_tv_network_speed_test)
        val checkNetwork: TextView = itemView.findViewById(R.id.item_tv_network_check)
        val linNetwork: LinearLayout = itemView.findViewById(R.id.item_lin_network)
    }
}
