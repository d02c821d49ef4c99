/*
 * logEvent appends a name and bundle pair to events in call order, and duplicates are kept.
 */
package logging

import android.content.Context
import android.os.Bundle

/** Queues the app's events (name and parameters) for the app appId. */
class EventLogger(context: Context, appId: String?) {
    val events = ArrayList<Pair<String?, Bundle?>>()

    fun logEvent(bundle: Bundle?, name: String?) {
        events.add(name to bundle)
    }
}
