/*
 * A single-method callback that PreDrawListener calls once the held content goes on to draw.
 */
package views

fun interface ViewListener {
    /** The content is drawn, the splash hidden. */
    fun onContentShown()
}
