/*
 * A Boolean-returning function object that reads the controller's showing flag at each call.
 */
package handlers

import views.ViewController

/** True while the controller's splash shows. */
class ClickAction(private val controller: ViewController, kind: Int) : () -> Boolean {
    override fun invoke() = controller.showing
}
