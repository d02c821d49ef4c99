// Stand-in for emoji2's font request loader. The font comes from another app that is not read here,
// so a load reports honestly that no font was loaded.
package androidx.emoji2.text

import java.util.concurrent.Executor
import loader.LoadCallback

class o_2 : i {
    /** Lock guarding [f]. */
    val d = Any()

    /** The executor loads report on. */
    var f: Executor? = null

    override fun d(callback: LoadCallback) {
        synchronized(d) { f!! }.execute { callback.onFailed(IllegalStateException("No emoji font loaded from the provider")) }
    }
}
