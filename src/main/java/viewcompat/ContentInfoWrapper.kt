/*
 * Exposes a platform ContentInfo's clip, flags and source, and the wrapped object itself.
 */
package viewcompat

import android.content.ClipData
import android.view.ContentInfo

/** Reads the parts of a platform ContentInfo. */
interface ContentInfoWrapper {
    fun clip(): ClipData
    fun flags(): Int
    fun source(): Int
    fun wrapped(): ContentInfo
}
