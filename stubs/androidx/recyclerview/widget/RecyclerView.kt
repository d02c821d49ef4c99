// Stand-in for androidx RecyclerView: the list whose item animations run through its animator.
package androidx.recyclerview.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import list.DefaultAnimator
import list.ListViewHolder

/**
 * Extends FrameLayout, unlike androidx RecyclerView, which extends ViewGroup and places its
 * children through a LayoutManager.
 */
class RecyclerView(context: Context) : FrameLayout(context) {
    /** The item animator. */
    val O = DefaultAnimator()

    /** The recycler. */
    val b = Recycler()

    /** Puts an animating holder's view back in the list when it has left it. */
    fun f(holder: ListViewHolder) {
        if (holder.itemView.parent == null) addView(holder.itemView)
    }

    /** Has the animator run its pending work on the main looper. */
    fun S() {
        Handler(Looper.getMainLooper()).post { O.runPendingAnimations() }
    }

    class Recycler {
        val scrap = ArrayList<ListViewHolder>()

        fun unscrapHolder(holder: ListViewHolder) {
            scrap.remove(holder)
        }
    }
}
