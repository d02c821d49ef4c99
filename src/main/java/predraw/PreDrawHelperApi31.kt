package predraw

import android.app.Activity

/** From API 31 the platform draws the launch screen itself; holding the content is the same. */
class PreDrawHelperApi31(activity: Activity) : PreDrawHelper(activity)
