/*
 * Stateless singleton click handler that sets the shared TextSizeManager factor to the medium
 * option.
 */
package com.alvaza.cmwifi.view

import android.view.View
import app.wifi.core.utils.TextSizeManager
import app.wifi.core.utils.TextSizeType

object MediumTextSizeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        TextSizeManager.setFactor(TextSizeType.MEDIUM.getFactor())
    }
}
