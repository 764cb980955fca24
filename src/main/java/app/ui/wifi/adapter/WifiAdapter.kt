package app.ui.wifi.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.utils.WifiUtils
import app.wifi.main.ui.home.adapter.ItemBinder
import cm.logic.utils.UtilsPermission
import com.alvaza.cmwifi.bean.WifiBean
import com.talletra.app.MyViewHolderImpl

/** The home list; rows are made and bound by MyViewHolderImpl (no ads: the ad map stays empty). */
@SuppressLint("NotifyDataSetChanged")
class WifiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<WifiBean>()
    private val binder: ItemBinder = MyViewHolderImpl()
    private var callbacks: PermissionCallbackDefaults? = null
    private var status = 0

    fun setCallbacks(callbacks: PermissionCallbackDefaults) {
        this.callbacks = callbacks
    }

    /** Records the connection status (0 not connected) and rebinds the rows for it. */
    fun setStatus(status: Int) {
        this.status = status
        notifyDataSetChanged()
    }

    fun clearItems() = changed { items.clear() }

    fun addItem(bean: WifiBean) = changed { items.add(bean) }

    fun setWifiList(list: List<WifiBean>) = changed { items.addAll(list) }

    /** Rebuilds the rows above the networks: header (this bean if type 1, else the default), tools row, then this bean's row, or after a header the no-permission row (6) while wifi is on without fine location; a wifi-off row (4) shows only while wifi is off and no mobile data is up. */
    fun insertItem(bean: WifiBean) = changed {
        // Network rows (type 3) stay. Every other row is rebuilt, so repeated calls do not stack
        // headers.
        items.removeAll { it.type != 3 }
        // The header and the tools row (type 2) always lead.
        val top = mutableListOf(if (bean.type == 1) bean else WifiUtils.defaultWifiBean(), WifiBean(2))
        if (bean.type == 1) {
            val granted = UtilsPermission.hasAllPermission(listOf(Manifest.permission.ACCESS_FINE_LOCATION))
            if (!granted && WifiUtils.isWifiEnabled()) top.add(WifiBean(6))
        } else if (bean.type != 4 || WifiUtils.getNetworkState() == 3) {
            top.add(bean)
        }
        // Inserted at index 0, so the new rows sit above the kept network rows.
        items.addAll(0, top)
    }

    private fun changed(edit: () -> Unit) {
        edit()
        notifyDataSetChanged()
    }

    /**
     * A bean with a null type gets view type 0.
     */
    override fun getItemViewType(position: Int) = items[position].type ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = binder.create(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        binder.bind(callbacks, emptyMap(), items, holder, position)

    override fun getItemCount() = items.size

    /** Runs a row's action once its permission is had; by default at once. */
    interface PermissionCallbackDefaults {
        fun onPermissionGet(block: () -> Unit) {
            block()
        }
    }
}
