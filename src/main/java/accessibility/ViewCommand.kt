/*
 * Implementers apply their action to the given view and report whether it succeeded.
 */
package accessibility

import android.view.View

/** An action performed on a view; true when it was done. */
interface ViewCommand {
    fun perform(view: View): Boolean
}
