/*
 * A process-wide flag; @Volatile makes a change visible to readers on other threads.
 */
package sdk

object UserSettings {
    /** Events are logged on their own unless the app turns this off. */
    @Volatile
    var autoLogEnabled = true

    fun isAutoLogEnabled() = autoLogEnabled
}
