/*
 * Lets layout code read the list's start and end edges and each child's edges; childAt may return
 * null.
 */
package list

import android.view.View

/** The horizontal bounds of a list and its children. */
interface BoundsCallback {
    fun parentStart(): Int
    fun parentEnd(): Int
    fun childAt(index: Int): View?
    fun childStart(view: View): Int
    fun childEnd(view: View): Int
}
