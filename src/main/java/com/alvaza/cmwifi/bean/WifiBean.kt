package com.alvaza.cmwifi.bean

import android.net.wifi.ScanResult

/** A home list row. type: 1 header, 2 tools row, 3 network, 4 wifi off, 5 ad, 6 no permission; level 100/80/30. */
class WifiBean @JvmOverloads constructor(var type: Int? = null) {
    var name: String? = null
    var result: ScanResult? = null
    /**
     * Stays 0 unless set; WifiBroadcast sets it only on type 3 rows.
     */
    var level: Int = 0
}
