package handler

import android.os.Handler
import android.os.Looper

object HandlerFactory {
    /** An asynchronous Handler on [looper]. */
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}
