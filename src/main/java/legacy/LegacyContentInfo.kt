package legacy

import android.content.ClipDescription
import android.net.Uri

/** Content from an input method, as kept before API 25. */
class LegacyContentInfo(val contentUri: Uri, val description: ClipDescription, val linkUri: Uri, val kind: Int)
