// Stand-in for Material's SwipeDismissBehavior: which views may be swiped away, and in what direction.
package com.google.android.material.behavior

import android.view.View

open class SwipeDismissBehavior<V : View> {
    /** The swipe direction: 0 start to end, 1 end to start, 2 either. */
    var d = 2

    /** Whether [view] may be swiped away. */
    open fun v(view: View) = true
}
