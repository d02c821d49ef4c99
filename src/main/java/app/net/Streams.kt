/*
 * Turns a non-2xx HTTP status into an IOException that names the code: 204 passes, while 301 and
 * 404 throw.
 */
package app.net

import java.io.IOException
import java.net.HttpURLConnection

object Streams {
    /** Throws unless the response code is 2xx. */
    fun checkConnection(conn: HttpURLConnection) {
        val code = conn.responseCode
        if (code !in 200..299) throw IOException("HTTP error $code")
    }
}
