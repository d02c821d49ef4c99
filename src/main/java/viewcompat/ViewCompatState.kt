package viewcompat

import android.view.View
import java.util.WeakHashMap

/** State the view helpers keep per view. */
object ViewCompatState {
    val registry = WeakHashMap<View, Any>()
}
