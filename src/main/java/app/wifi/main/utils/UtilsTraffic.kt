/*
 * Turns successive TrafficStats byte totals into download and upload rates per second as strings.
 * Each sample compares against the previous one, so the first call only records a baseline.
 */
package app.wifi.main.utils

import android.net.TrafficStats
import android.os.SystemClock
import java.util.Locale

/** The device's traffic speed per second between two samples (TrafficStats totals). */
class UtilsTraffic private constructor() {
    var downloadSpeed = "0B/s"
        private set
    var uploadSpeed = "0B/s"
        private set
    private var lastRx = -1L
    private var lastTx = -1L
    private var lastTime = 0L

    fun sample() {
        val rx = TrafficStats.getTotalRxBytes().coerceAtLeast(0)
        val tx = TrafficStats.getTotalTxBytes().coerceAtLeast(0)
        val now = SystemClock.elapsedRealtime()
        // lastRx of -1 means no baseline yet, and requiring now > lastTime avoids dividing by
        // zero.
        if (lastRx >= 0 && now > lastTime) {
            // For example, 3072 more bytes over 1500 ms gives 3072*1000/1500 = 2048 B/s, shown as
            // 2.0KB/s.
            downloadSpeed = format((rx - lastRx) * 1000 / (now - lastTime))
            uploadSpeed = format((tx - lastTx) * 1000 / (now - lastTime))
        }
        lastRx = rx
        lastTx = tx
        lastTime = now
    }

    private fun format(perSecond: Long): String {
        val b = perSecond.coerceAtLeast(0)
        return when {
            b < 1024 -> "${b}B/s"
            b < 1024 * 1024 -> String.format(Locale.US, "%.1fKB/s", b / 1024.0)
            else -> String.format(Locale.US, "%.1fMB/s", b / 1048576.0)
        }
    }

    companion object {
        private val instance = UtilsTraffic()

        @JvmStatic fun getInstance() = instance
    }
}
