/*
 * Both references are fixed at construction, and Decor only wraps the Toolbar instance.
 */
package appbar

import android.view.Window
import android.widget.Toolbar

/** A toolbar's menu and the window callback its panel events go to. */
class ToolbarMenuCallback(val decorToolbar: Decor, val windowCallback: Window.Callback) {
    class Decor(val toolbar: Toolbar)
}
