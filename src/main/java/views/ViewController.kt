/*
 * Shared splash state: showing starts true, DelayedAction clears it, and PreDrawListener and
 * ClickAction read it; contentView and the listener are set later.
 */
package views

import android.view.View
import predraw.PreDrawListener

/** The splash: shown from launch until hidden. */
class ViewController(val settings: Settings) {
    /** duration: ms the splash shows before it hides by itself; 0 or less: until hidden. */
    class Settings(val duration: Long)

    var showing = true
    var contentView: View? = null
    var preDrawListener: PreDrawListener? = null
}
