/*
 * A lookup through requireViewById throws IllegalArgumentException for a missing id instead of
 * returning null.
 */
package host

import android.app.Activity
import android.view.View

/** The activity the splash shows on; the views its callers look up are there. */
open class ActivityHost : Activity() {
    override fun <T : View> findViewById(id: Int): T = window.requireViewById(id)
}
