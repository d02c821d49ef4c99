package logging

import android.content.Context
import android.os.Bundle

/** Queues the app's events (name and parameters) for the app [appId]. */
class EventLogger(context: Context, val appId: String?) {
    val context: Context = context.applicationContext
    val events = ArrayList<Pair<String?, Bundle?>>()

    fun logEvent(bundle: Bundle?, name: String?) {
        events.add(name to bundle)
    }
}
