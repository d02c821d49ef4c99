/*
 * Logs each failing object and adds it to a concurrent set matched by equals; nothing here removes
 * an entry, so an object stays guarded once added.
 */
package app.guard

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/** Remembers what has failed once, so callers can skip it afterwards. */
object ExceptionGuard {
    private val guarded = ConcurrentHashMap.newKeySet<Any>()

    fun handle(o: Any, t: Throwable) {
        Log.e("ExceptionGuard", "Guarding $o", t)
        guarded += o
    }

    fun isGuarded(o: Any) = o in guarded
}
