/*
 * Installs itself on the content view's ViewTreeObserver. Each pre-draw first runs the exit
 * action, once at most, then cancels drawing while the condition returns true. With the default
 * condition, the first frame goes through and the listener removes itself.
 */
package predraw

import android.app.Activity
import android.view.ViewTreeObserver

/** The launch screen: holds the activity's content while the condition holds; at the first frame it runs the exit action. */
open class PreDrawHelper(private val activity: Activity) : ViewTreeObserver.OnPreDrawListener {
    private var condition: () -> Boolean = { false }
    private var exitAction: Runnable? = null

    fun install() = activity.requireViewById<android.view.View>(android.R.id.content).viewTreeObserver.addOnPreDrawListener(this)

    fun setCondition(c: () -> Boolean) {
        condition = c
    }

    fun setExitAction(a: Runnable) {
        exitAction = a
    }

    override fun onPreDraw(): Boolean {
        exitAction?.run()
        // Cleared so that the action runs at most once.
        exitAction = null
        // Returning false cancels this frame, so the content stays hidden and the next frame asks
        // again.
        if (condition()) return false
        activity.requireViewById<android.view.View>(android.R.id.content).viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
