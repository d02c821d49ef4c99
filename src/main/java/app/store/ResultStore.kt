/*
 * Process-wide holder for a factory and the session made from it; callers take lock while creating
 * or reading these.
 */
package app.store

import java.util.concurrent.locks.ReentrantLock

/** The browser session, made once from [factory] under [lock]. */
object ResultStore {
    val lock = ReentrantLock()
    var session: Session? = null
    var factory: Factory? = null

    /** A connection to the browser [service]; each session gets a token of its own. */
    class Factory(private val service: Any) {
        /**
         * Each call makes a new token object, so the tokens of two sessions never compare equal.
         */
        fun newSession(callback: Any?) = Session(service, Any())
    }

    class Session(val service: Any, val token: Any)
}
