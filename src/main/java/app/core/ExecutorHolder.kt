/*
 * Holds one process-wide single-thread executor, so submitted tasks run one at a time in
 * submission order.
 */
package app.core

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ExecutorHolder {
    private val executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

    /** The one shared background executor. */
    fun getExecutor(): Executor = executor
}
