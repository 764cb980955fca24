package app.ui.wifi

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvaza.cmwifi.main.MainActivity
import com.red.flame.wifi.daziban.R
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo

/** The phone of the home tests (Robolectric's wifi and connectivity shadows) and the home list as a user sees it. */
val app: Application get() = RuntimeEnvironment.getApplication()
/**
 * A getter, so it follows the application of the test that is running.
 */
val wifi get() = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)

/** Wifi on or off; the active network of [type] (none if null), wifi joined to [ssid]. */
fun device(on: Boolean, type: Int? = null, ssid: String? = null) {
    wifi.setWifiState(if (on) WifiManager.WIFI_STATE_ENABLED else WifiManager.WIFI_STATE_DISABLED)
    // A null type clears the active network, leaving the device with no connection.
    shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(type?.let {
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 13, true, NetworkInfo.State.CONNECTED)
    })
    // A null ssid keeps whatever connection info was set before.
    ssid?.let { wifi.setConnectionInfo(ShadowWifiInfo.newInstance().apply { shadowOf(this).setSSID(it) }) }
}

/** Networks in range, SSID to level (dBm). */
fun scan(vararg nets: Pair<String, Int>) =
    nets.map { ShadowScanResult.newInstance(it.first, "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", it.second, 2412) }.also(wifi::setScanResults)

fun send(action: String, extras: Intent.() -> Unit = {}) {
    app.sendBroadcast(Intent(action).apply(extras))
    // Receivers run on the main looper, so the broadcast is handled before send returns.
    idle()
}

fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Lets the main looper and the thread pool run until [cond] holds (5 s at most). */
fun until(cond: () -> Boolean) {
    // Counted in wall time. Each pass gives the looper 20 ms and sleeps 20 ms so pool threads can
    // finish.
    val end = System.currentTimeMillis() + 5000
    while (!cond()) {
        // Throws IllegalStateException once the 5 s limit has passed.
        check(System.currentTimeMillis() < end) { "timed out" }
        idle()
        Thread.sleep(20)
    }
}

fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/**
 * Covers every adapter position, including rows that are not laid out.
 */
fun MainActivity.types() = findViewById<RecyclerView>(R.id.recycle_view).adapter!!.let { a -> (0 until a.itemCount).map(a::getItemViewType) }

/**
 * The row must be laid out; otherwise the !! throws.
 */
fun MainActivity.row(i: Int): View = findViewById<RecyclerView>(R.id.recycle_view).findViewHolderForAdapterPosition(i)!!.itemView

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
