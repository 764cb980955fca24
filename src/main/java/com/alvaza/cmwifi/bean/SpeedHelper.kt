package com.alvaza.cmwifi.bean

import android.os.Handler
import app.utils.SpeedUtils
import cm.logic.tool.CMApplication
import com.red.flame.wifi.daziban.R
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Measures delay, download and upload against the test server at the string resource
 * speed_test_url, sending SpeedManagerImpl's codes (obj: bytes per second) to the handler:
 * 8 delay starts, 5 delay done, 6 download starts, 1 sample, 2 done, 7 upload starts, 3 sample, 4 complete.
 */
class SpeedHelper private constructor() {
    private var url = ""
    private var handler: Handler? = null
    /** Token of the current run; null once stopped. */
    @Volatile private var run: Any? = null

    fun init() {
        url = CMApplication.getApplication().getString(R.string.speed_test_url)
    }

    fun start(handler: Handler) {
        // A fresh token per run. Messages from an older thread carry its old token and are dropped
        // in send.
        val token = Any()
        synchronized(this) {
            // Stopping first removes any pending messages from the previous run.
            stop()
            this.handler = handler
            run = token
        }
        // A daemon thread does not keep the JVM alive on exit.
        thread(isDaemon = true, name = "speed-test") {
            send(token, 8, null)
            // The best of three probes is sent. For example, 120, 80 and 95 ms give 80.
            send(token, 5, (1..3).minOf { probe(token) })
            send(token, 6, null)
            send(token, 2, transfer(token, false))
            send(token, 7, null)
            // The final upload figure is sent by transfer with code 3. Code 4 carries no value.
            transfer(token, true)
            send(token, 4, null)
        }
    }

    /** Ends the run: nothing more reaches the handler. */
    @Synchronized
    fun stop() {
        run = null
        handler?.removeCallbacksAndMessages(null)
    }

    @Synchronized
    private fun send(token: Any, what: Int, value: Double?) {
        // Checked under the same lock as stop(), so nothing is sent once stop() has returned.
        if (run === token) handler?.let { it.sendMessage(it.obtainMessage(what, value)) }
    }

    private fun open(path: String) = (URL(url + path).openConnection() as HttpURLConnection).apply {
        connectTimeout = 5000
        readTimeout = 5000
        // Recorded so SpeedUtils.stop() can disconnect it from another thread.
        SpeedUtils.connection = this
    }

    /** Milliseconds of one request to the server's base URL. */
    private fun probe(token: Any): Double {
        val t = System.nanoTime()
        try {
            // Errors are ignored, and the time until failure is still returned, bounded by the
            // timeouts.
            if (run === token) open("").run { responseCode; inputStream.close() }
        } catch (e: Exception) {
        }
        return (System.nanoTime() - t) / 1e6
    }

    /**
     * Reads from download (or writes to upload) for up to 1.5 s or [MAX_BYTES], sending the bytes/s so far
     * every 200 ms and at the end; returns the end figure.
     */
    private fun transfer(token: Any, upload: Boolean): Double {
        val what = if (upload) 3 else 1
        // A 64 KiB buffer. An upload always writes the whole buffer.
        val buf = ByteArray(1 shl 16)
        var total = 0L
        var t0 = System.nanoTime()
        try {
            // A run already stopped returns 0.0 without sending any message.
            if (run !== token) return 0.0
            val c = open(if (upload) "upload" else "download")
            if (upload) {
                c.doOutput = true
                // Chunked mode sends the body as it is written instead of buffering it all.
                c.setChunkedStreamingMode(buf.size)
            }
            val out = if (upload) c.outputStream else null
            val input = if (upload) null else c.inputStream
            // The clock restarts after connecting, so connection setup is not counted in the rate.
            t0 = System.nanoTime()
            var next = t0 + 200_000_000L
            while (run === token && total < MAX_BYTES) {
                val now = System.nanoTime()
                if (now - t0 >= 1_500_000_000L) break
                if (now >= next) {
                    next = now + 200_000_000L
                    send(token, what, rate(total, t0))
                }
                val n = out?.run { write(buf); buf.size } ?: input!!.read(buf)
                if (n < 0) break
                total += n
            }
            if (out != null) {
                out.close()
                // Reading the response code completes the upload request.
                c.responseCode
            } else input!!.close()
        } catch (e: Exception) {
            // Server unreachable, or SpeedUtils.stop() aborted the transfer (which may surface as an unchecked exception).
        }
        return rate(total, t0).also { send(token, what, it) }
    }

    /**
     * 5,000,000 bytes in 0.5 s gives 1e7 B/s. The 1 ns floor prevents a division by zero.
     */
    private fun rate(bytes: Long, t0: Long) = bytes * 1e9 / maxOf(System.nanoTime() - t0, 1L)

    companion object {
        /** Bytes at most per transfer (as the stub server's SIZE), so a fast link ends before 1.5 s. */
        private const val MAX_BYTES = 1L shl 26
        private val instance = SpeedHelper()

        @JvmStatic
        fun get() = instance
    }
}
