package inputcontent

import android.content.ClipDescription
import android.net.Uri

/** Content from an input method: its uri, description and link. */
class PlatformContentInfo(val contentUri: Uri, val description: ClipDescription, val linkUri: Uri)
