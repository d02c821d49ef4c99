/*
 * Hashes strings to hex text and serializes string maps as JSON objects.
 */
package app.common

import org.json.JSONObject
import java.security.MessageDigest

object TextUtils {
    /** SHA-256 of [text], in hex. */
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    fun toJson(map: Map<String, String>): String = JSONObject(map).toString()
}
