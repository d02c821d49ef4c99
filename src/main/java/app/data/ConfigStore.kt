/*
 * Keeps string entries in a map shared by every instance. initialize fills it from the JSON object
 * text that StringTask writes under KEY in a private SharedPreferences file. SdkEnvironment must
 * be initialized before prefs() is called.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import sdk.SdkEnvironment
import java.util.concurrent.atomic.AtomicBoolean

/** Values kept per key, saved as JSON in the app's SharedPreferences. */
class ConfigStore {
    /** Loads the saved entries. */
    fun initialize() {
        // When nothing was ever saved, the map is left as it was but initialized is still set;
        // saved text that is not valid JSON throws before the flag is set.
        prefs().getString(KEY, null)?.let { saved ->
            val json = JSONObject(saved)
            // Saved keys are added to the map or overwrite equal keys; entries that are not in the
            // JSON stay.
            json.keys().forEach { entries[it] = json.getString(it) }
        }
        initialized.set(true)
    }

    fun normalize(key: String, value: String) = value.lowercase()

    companion object {
        const val KEY = "entries"
        val initialized = AtomicBoolean()
        val entries = HashMap<String, String>()
        val instance = ConfigStore()

        fun prefs(): SharedPreferences =
            SdkEnvironment.getApplicationContext().getSharedPreferences("app.data.ConfigStore", Context.MODE_PRIVATE)
    }
}
