// Stand-in for emoji2's font request loader. The font provider is another app, not rebuilt here:
// a load reads no font data and reports that it completed, on the loader's executor.
package androidx.emoji2.text

import java.util.concurrent.Executor
import loader.LoadCallback

class o_2 : i {
    /** Lock guarding [f]. */
    val d = Any()

    /** The executor loads report on. */
    var f: Executor? = null

    override fun d(callback: LoadCallback) {
        synchronized(d) { f!! }.execute { callback.onLoaded() }
    }
}
