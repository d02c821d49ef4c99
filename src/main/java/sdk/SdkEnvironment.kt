/*
 * Keeps the application context rather than the one passed in, so no activity is held; reading it
 * before initialize throws NullPointerException.
 */
package sdk

import android.content.Context

/**
 * The application context the SDK was set up with.
 */
object SdkEnvironment {
    private var applicationContext: Context? = null

    fun initialize(context: Context) {
        applicationContext = context.applicationContext
    }

    fun getApplicationContext(): Context = applicationContext!!
}
