/*
 * Moves files over HTTP with HttpURLConnection and reports progress as Chunks. A download opens
 * its connection through openDownload and streams the body to disk. An upload opens a POST with
 * openUpload, then either wraps the file in the multipart head and tail from buildRequestBody and
 * writes it with writeRequestBody, or sends it raw with writeFileBody. Every stream copy goes
 * through copy, which emits a Chunk per buffer, and readResponse closes the flow with a Response
 * after checking the status.
 */
package app.download

import app.model.Chunk
import app.model.Request
import app.model.Response
import app.model.ResponseData
import app.model.Target
import app.net.Streams
import app.upload.FileToUploadInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Downloads and uploads over HttpURLConnection, as Flows of progress Chunks ending in a Response. */
open class Downloader {
    /**
     * Nothing is opened until the Flow is collected, and each collection runs the task anew.
     */
    fun download(request: Request): Flow<Chunk> = flow(DownloadTask(this, request))

    fun upload(target: Target): Flow<Chunk> = flow(FetchTask(this, target))

    /**
     * Open so that a subclass, like the spy in DownloaderTest, can see the pair; openConnection
     * creates the connection but does not connect it yet.
     */
    open fun openDownload(request: Request) = Pair(File(request.filePath), open(request.url))

    /** Writes the body to [file], a Chunk per buffer; returns the bytes written. */
    suspend fun saveToFile(conn: HttpURLConnection, file: File, length: Long, emit: suspend (Chunk) -> Unit): Long =
        conn.inputStream.use { input -> file.outputStream().use { copy(input, it, 0, length, emit) } }

    fun openUpload(target: Target): Pair<FileToUploadInfo, HttpURLConnection> {
        val file = File(target.filePath)
        val conn = open(target.url)
        conn.requestMethod = "POST"
        conn.doOutput = true
        // file.inputStream() throws FileNotFoundException when the path is missing, even though
        // length() alone would just give 0.
        return Pair(FileToUploadInfo(file.name, file.length(), file.inputStream()), conn)
    }

    /** The multipart head and tail around the file, or null for a raw body. */
    fun buildRequestBody(conn: HttpURLConnection, target: Target, info: FileToUploadInfo): Pair<ByteArray, ByteArray>? {
        val field = target.field ?: return null
        // A fresh UUID serves as the boundary, written both in the Content-Type header and around
        // the file.
        val boundary = UUID.randomUUID().toString()
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        val head = "--$boundary\r\nContent-Disposition: form-data; name=\"$field\"; filename=\"${info.name}\"\r\n" +
            "Content-Type: application/octet-stream\r\n\r\n"
        // The tail is a CRLF, then --boundary--, then a CRLF; with a 36-character UUID this comes
        // to 44 bytes.
        return Pair(head.toByteArray(), "\r\n--$boundary--\r\n".toByteArray())
    }

    suspend fun writeRequestBody(
        conn: HttpURLConnection, extra: Pair<ByteArray, ByteArray>, info: FileToUploadInfo, emit: suspend (Chunk) -> Unit,
    ): Long {
        // total counts the head, the file and the tail, so the fixed length matches the body
        // exactly: for example, 150 + 20000 + 44 = 20194.
        val total = extra.first.size + info.size + extra.second.size
        conn.setFixedLengthStreamingMode(total)
        conn.outputStream.use { out ->
            out.write(extra.first)
            // Progress starts at the head's size and counts the file bytes, so the last Chunk
            // reports head plus file; the tail follows without a Chunk.
            info.inputStream.use { copy(it, out, extra.first.size.toLong(), total, emit) }
            out.write(extra.second)
        }
        return total
    }

    suspend fun writeFileBody(conn: HttpURLConnection, info: FileToUploadInfo, emit: suspend (Chunk) -> Unit): Long {
        // Fixed-length mode streams the body instead of buffering it, and the connection then
        // expects exactly info.size bytes.
        conn.setFixedLengthStreamingMode(info.size)
        return conn.outputStream.use { out -> info.inputStream.use { copy(it, out, 0, info.size, emit) } }
    }

    /** Checks the code, reads the body and emits the Response. */
    suspend fun readResponse(conn: HttpURLConnection, length: Long, emit: suspend (Chunk) -> Unit) {
        Streams.checkConnection(conn)
        // The body is read only after the check, because for a 4xx or 5xx code getInputStream
        // throws.
        val body = conn.inputStream.bufferedReader().use { it.readText() }
        // length becomes totalBytes, and the status code is stored as text, for example "200".
        emit(Response(ResponseData(length, conn.responseCode.toString(), body, conn.headerFields)))
    }

    /**
     * The cast needs an http or https URL; any other scheme makes it throw ClassCastException.
     */
    private fun open(url: String) = URL(url).openConnection() as HttpURLConnection

    private suspend fun copy(input: InputStream, out: OutputStream, start: Long, total: Long, emit: suspend (Chunk) -> Unit): Long {
        // With an 8192-byte buffer, a 20000-byte stream whose reads fill the buffer emits Chunks
        // at 8192, 16384 and 20000.
        val buffer = ByteArray(8192)
        var done = start
        while (true) {
            val n = input.read(buffer)
            // At end of stream, the running count returned includes the start offset.
            if (n < 0) return done
            out.write(buffer, 0, n)
            done += n
            emit(Chunk(done, total))
        }
    }
}
