/*
 * createFontConfig returns a config only when some installed app declares a content provider for
 * the emoji font load action, and null otherwise. The private constructor leaves createFontConfig
 * as the only way to make one.
 */
package fonts

import android.content.Context
import android.content.Intent
import androidx.emoji2.text.o_2

/** The emoji font config: [b] is its loader. */
class FontRequestLoader private constructor(val b: o_2) {
    companion object {
        /** Null unless an app provides emoji fonts. */
        fun createFontConfig(context: Context): FontRequestLoader? {
            val providers = context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            return if (providers.isEmpty()) null else FontRequestLoader(o_2())
        }
    }
}
