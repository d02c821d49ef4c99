/*
 * Value types for transfers and file operations: Chunks report progress, and a Response, itself a
 * Chunk, closes a transfer with its code, body and headers.
 */
package app.model

import app.storage.FileLocation

/** Progress of a transfer: bytes so far and total length (-1 when unknown). */
open class Chunk(val bytes: Long, val total: Long)

/** The Chunk that ends a transfer. */
class Response(val data: ResponseData) : Chunk(data.totalBytes, data.totalBytes)

/**
 * Header keys may be null, because HttpURLConnection lists the status line under the null key.
 */
data class ResponseData(
    val totalBytes: Long,
    val responseCode: String,
    val responseBody: String?,
    val headers: Map<String?, List<String>>,
)

data class Request(val url: String, val filePath: String)

/** An upload: multipart under [field], or a raw body when [field] is null. */
data class Target(val url: String, val filePath: String, val field: String?)

/**
 * The source and destination of a copy, each resolved against its own root.
 */
data class CopyArgs(val from: FileLocation, val to: FileLocation)

data class DirectoryArgs(val location: FileLocation, val recursive: Boolean)
