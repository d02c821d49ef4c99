/*
 * Thin wrappers over a ViewGroup and its children. The manager reads size, padding and children
 * from group on every call, the layout params add a decorInsets rectangle that starts at zero, and
 * a holder tracks removal and recyclability.
 */
package list

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** Lays out the list's ViewGroup. */
class ListLayoutManager(val group: ViewGroup) {
    val width get() = group.width
    fun paddingLeft() = group.paddingLeft
    fun paddingRight() = group.paddingRight
    fun childAt(index: Int): View? = group.getChildAt(index)
}

/** A list child's margins and the insets its decorations take. */
class ListLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    val decorInsets = Rect()
}

/** One list item's view. */
class ListViewHolder(val itemView: View) {
    var removed = false
    var recyclable = true
        private set

    /**
     * Callers change recyclability only through this method, because the property's setter is
     * private.
     */
    fun setRecyclable(recyclable: Boolean) {
        this.recyclable = recyclable
    }

    fun isRemoved() = removed
}
