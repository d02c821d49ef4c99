// Stand-in for Play Billing's internal helper: reads a billing intent's response code, and logs.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.util.Log

object zzc {
    class Response(val a: Int)

    /** The response code in the intent's extras; 6 (error) when it has none. */
    fun zzi(intent: Intent?, tag: String) = Response(intent?.getIntExtra("RESPONSE_CODE", 6) ?: 6)

    /** Logs a warning. */
    fun zzo(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
