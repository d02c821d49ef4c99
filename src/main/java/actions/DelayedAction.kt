/*
 * When run, posts to the main looper a task that clears controller.showing after settings.duration
 * milliseconds, which lets PreDrawListener release the frames it holds.
 */
package actions

import android.app.Activity
import android.os.Handler
import views.ViewController

/** Hides the controller's splash after its duration. */
class DelayedAction(kind: Int, private val controller: ViewController, private val activity: Activity) : Runnable {
    override fun run() {
        Handler(activity.mainLooper).postDelayed({ controller.showing = false }, controller.settings.duration)
    }
}
