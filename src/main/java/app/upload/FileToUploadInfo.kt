/*
 * Groups a file's name, size and the stream its content is read from.
 */
package app.upload

import java.io.InputStream

data class FileToUploadInfo (
    val name: String,
    val size: Long,
    val inputStream: InputStream
)
