package app.utils

import java.net.HttpURLConnection

/** Holds the speed test's open connection, so a stop can abort the transfer in progress. */
object SpeedUtils {
    /**
     * Volatile, so stop() on another thread sees the connection the test thread set.
     */
    @Volatile
    var connection: HttpURLConnection? = null

    @JvmStatic
    fun stop() {
        connection?.disconnect()
        connection = null
    }
}
