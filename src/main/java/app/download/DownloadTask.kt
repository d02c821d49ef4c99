/*
 * Runs one download as the body of a chunk flow. It opens a target file and a connection for the
 * request, then streams the body into the file while a callback forwards chunks to the collector.
 * It finishes by emitting a Response chunk carrying the saved byte total, the status code and the
 * headers.
 */
package app.download

import app.model.Chunk
import app.model.Request
import app.model.Response
import app.model.ResponseData
import app.net.Streams
import app.util.PluginHelper
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.net.HttpURLConnection

class DownloadTask(
    private val downloader: Downloader,
    private val request: Request,
) : suspend (FlowCollector<Chunk>) -> Unit {

    override suspend fun invoke(scope: FlowCollector<Chunk>) {
        val result = runCatching<Unit> {
            val pair = downloader.openDownload(request)
            val file: File = pair.first
            val conn: HttpURLConnection = pair.second
            try {
                conn.connect()
                Streams.checkConnection(conn)
                // HttpURLConnection reports -1 when the server sends no length, and that -1 is
                // passed on unchanged.
                val length = conn.contentLength.toLong()
                val total = downloader.saveToFile(conn, file, length, PrefetchLambda(scope))
                val response = Response(
                    ResponseData(total, conn.responseCode.toString(), null, conn.headerFields)
                )
                scope.emit(response)
            } finally {
                conn.disconnect()
            }
        }
        PluginHelper.wrapError(result).getOrThrow()
    }
}
