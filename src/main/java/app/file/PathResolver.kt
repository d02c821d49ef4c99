/*
 * Turns a directory name from a call into a folder. PathResolver looks the name up among the
 * Directory constants and evaluates that constant's folder with the application context from
 * SdkEnvironment.
 */
package app.file

import android.content.Context
import android.os.Environment
import sdk.SdkEnvironment
import java.io.File
import java.io.IOException

/** The directory names a call may give, each with its folder. */
enum class Directory(val folder: (Context) -> File?) {
    DOCUMENTS({ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) }),
    DATA({ it.filesDir }),
    LIBRARY({ it.filesDir }),
    CACHE({ it.cacheDir }),
    EXTERNAL({ it.getExternalFilesDir(null) }),
    EXTERNAL_STORAGE({ Environment.getExternalStorageDirectory() }),
}

object PathResolver {
    /** The folder [name] stands for; null for null (the path is absolute). */
    @Throws(IOException::class)
    fun resolve(name: String?): File? {
        name ?: return null
        // The match is exact and case-sensitive: "CACHE" finds the cache folder, while "cache"
        // throws IOException.
        val dir = Directory.entries.find { it.name == name } ?: throw IOException("Unknown directory: $name")
        // The folder itself may be null; for example, getExternalFilesDir returns null when shared
        // storage is unavailable.
        return dir.folder(SdkEnvironment.getApplicationContext())
    }
}
