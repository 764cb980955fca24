/*
 * Runs a deep clean screen backed by the shared EvmeLixService. initViews builds one text row per
 * junk type name, disables the clean button, registers listener with this activity as lifecycle
 * owner, and starts a scan. onScanned fills the rows with per-type sizes, shows the total and
 * enables the button. The button moves each type's selected files to trash, and each onDeleted
 * callback adds to freed for the status line.
 */
package com.alvaza.cmwifi.main.new_clean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ServiceFactory
import app.evmelix.EvmeLixListener
import app.evmelix.EvmeLixService
import app.ui.base.BaseActivity
import com.alvaza.cmwifi.bean.evmelix.IFile
import com.red.flame.wifi.daziban.R
import java.util.WeakHashMap

/**
 * Deep clean: scans the five junk types, shows each one's size, and the clean button moves the
 * selected files (all, as scanned) to trash.
 */
class JunkCleanActivity : BaseActivity(R.layout.activity_junk_clean) {

    companion object {
        fun start(ctx: Context, from: String?) {
            val intent = Intent(ctx, JunkCleanActivity::class.java).putExtra("from", from)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    private val service = ServiceFactory.getInstance().createInstance(EvmeLixService::class.java)
    private val rows = ArrayList<TextView>()
    private lateinit var status: TextView
    private lateinit var clean: Button
    /**
     * Running byte count for the current clean, fed by onDeleted.
     */
    private var freed = 0L

    private val listener = object : EvmeLixListener() {
        override fun onScanned(integerListWeakHashMap: WeakHashMap<Int, MutableList<IFile>>?) {
            showSizes()
            // Sums types 0..4. With sizes of 100, 200, 300, 400 and BIG_SIZE bytes, the status
            // shows their total, formatted.
            status.text = getString(R.string.junk_found, formatSize((0..4).sumOf { service.getSizeByType(it) }))
            clean.isEnabled = true
        }

        override fun onDeleted(tabIndex: Int, size: Long) {
            freed += size
            status.text = getString(R.string.junk_cleaned, formatSize(freed))
        }
    }

    override fun getLayoutId() = R.layout.activity_junk_clean

    override fun initViews() {
        status = findViewById(R.id.tv_junk_status)
        clean = findViewById(R.id.btn_clean)
        val list = findViewById<LinearLayout>(R.id.ll_junk_types)
        // 12dp converted to pixels; at density 2.0 that is 24 px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        for (name in resources.getStringArray(R.array.junk_type_names)) {
            val row = TextView(this)
            row.text = name
            row.textSize = 16f
            row.setPadding(pad, pad, pad, pad)
            list.addView(row)
            rows.add(row)
        }
        // Stays disabled until onScanned, so cleaning cannot start before a scan has sized the
        // types.
        clean.isEnabled = false
        clean.setOnClickListener {
            // Reset so the status reports only this click's total.
            freed = 0
            for (type in 0..4) service.moveSelectFileToTrash(type)
            // This sees only the deletions reported while the loop ran; if none came, the
            // junk_nothing text replaces the status.
            if (freed == 0L) status.setText(R.string.junk_nothing)
            showSizes()
        }
        service.addLifecycleListener(listener, this)
        status.setText(R.string.junk_scanning)
        service.scan()
    }

    private fun showSizes() {
        val names = resources.getStringArray(R.array.junk_type_names)
        // Indexes rows 0..4, so junk_type_names needs at least five names.
        for (type in 0..4) rows[type].text = "${names[type]}  ${formatSize(service.getSizeByType(type))}"
    }

    private fun formatSize(bytes: Long): String = Formatter.formatFileSize(this, bytes)
}
