package app.storage

import java.io.File

/** A path under [root], or an absolute path when root is null. */
data class FileLocation(val root: File?, val path: String)
