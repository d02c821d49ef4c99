/*
 * For kind 1, stores value under ConfigStore.KEY with apply(), which writes asynchronously; the
 * value must be JSON object text for ConfigStore.initialize to parse it.
 */
package app.util

import app.data.ConfigStore

/** Background work on a string; kind 1 saves it as ConfigStore's entries. */
class StringTask(private val value: String, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) ConfigStore.prefs().edit().putString(ConfigStore.KEY, value).apply()
    }
}
