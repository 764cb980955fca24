/*
 * Stateless singleton click handler that sets the shared TextSizeManager factor to the big option.
 */
package com.alvaza.cmwifi.view

import android.view.View
import app.wifi.core.utils.TextSizeManager
import app.wifi.core.utils.TextSizeType

object BigTextSizeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        TextSizeManager.setFactor(TextSizeType.BIG.getFactor())
    }
}
