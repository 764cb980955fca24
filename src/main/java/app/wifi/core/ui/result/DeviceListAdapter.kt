/*
 * Shows one plain full-width TextView row per device, built in code with 16 dp padding.
 */
package app.wifi.core.ui.result

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cm.lib.utils.UtilsSize

/**
 * Lists deviceSize devices, one numbered row each ("设备 1", "设备 2", ...).
 */
class DeviceListAdapter(private val deviceSize: Int) : RecyclerView.Adapter<DeviceListAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val pad = UtilsSize.dpToPx(parent.context, 16)
        text.setPadding(pad, pad, pad, pad)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // position starts at zero, so the first row reads 设备 1.
        holder.text.text = "设备 ${position + 1}"
    }

    /**
     * A negative count shows no rows: -2 gives 0, and 3 gives rows 1 to 3.
     */
    override fun getItemCount(): Int = maxOf(deviceSize, 0)
}
