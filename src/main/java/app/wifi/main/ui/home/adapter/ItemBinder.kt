package app.wifi.main.ui.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.wifi.adapter.WifiAdapter
import com.alvaza.cmwifi.bean.WifiBean

/** Creates and binds the home list's rows by view type (= WifiBean.type). */
interface ItemBinder {
    /**
     * i is the position in mList of the row to bind.
     */
    fun bind(
        mClickListener: WifiAdapter.PermissionCallbackDefaults?,
        mAdMap: Map<Int, View?>,
        mList: List<WifiBean>,
        baseHolder: RecyclerView.ViewHolder,
        i: Int,
    )

    /**
     * i is the view type, equal to WifiBean.type.
     */
    fun create(parent: ViewGroup, i: Int): RecyclerView.ViewHolder
}
