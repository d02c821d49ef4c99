/*
 * A callback that receives any result, plus the code and optional Intent a finished activity
 * returned.
 */
package result

import android.content.Intent

interface ResultCallback {
    fun onResult(result: Any?)
}

/** What a started activity finished with. */
class ActivityOutcome(val resultCode: Int, val data: Intent?)
