/*
 * Cancels each frame while controller.showing is true; at the first frame after it turns false, it
 * removes itself and notifies the listener.
 */
package predraw

import android.view.ViewTreeObserver
import views.ViewController
import views.ViewListener

/** Holds drawing while the splash shows; once it is hidden lets it go on, removes itself and tells listener. */
class PreDrawListener(private val controller: ViewController, private val listener: ViewListener?) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (controller.showing) return false
        // contentView must be set by then, or the !! throws NullPointerException.
        controller.contentView!!.viewTreeObserver.removeOnPreDrawListener(this)
        listener?.onContentShown()
        return true
    }
}
