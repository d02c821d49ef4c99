// Stand-in for emoji2's initializer callback: hands the outcome on, then shuts the load's executor down.
package androidx.emoji2.text

import java.util.concurrent.ThreadPoolExecutor
import loader.LoadCallback
import loading.InitCallback

class k_2(private val callback: InitCallback, private val executor: ThreadPoolExecutor?) : LoadCallback {
    override fun onLoaded() {
        callback.onLoaded()
        executor?.shutdown()
    }

    override fun onFailed(throwable: Throwable?) {
        callback.onFailed(throwable)
        executor?.shutdown()
    }
}
