/*
 * Runs one upload as the body of a chunk flow. It opens file info and a connection for the target,
 * then writes either a built request body or the raw file. It then reads the response, and every
 * stage sends chunks to the same collector.
 */
package app.download

import app.model.Chunk
import app.model.Target
import app.upload.FileToUploadInfo
import app.util.PluginHelper
import kotlinx.coroutines.flow.FlowCollector
import java.net.HttpURLConnection

class FetchTask(
    private val downloader: Downloader,
    private val target: Target,
) : suspend (FlowCollector<Chunk>) -> Unit {

    override suspend fun invoke(scope: FlowCollector<Chunk>) {
        val result = runCatching<Unit> {
            val pair = downloader.openUpload(target)
            val info: FileToUploadInfo = pair.first
            val conn: HttpURLConnection = pair.second
            try {
                val extra = downloader.buildRequestBody(conn, target, info)
                // A non-null extra selects the built-body path; either path returns the length
                // later handed to readResponse.
                val length: Long = if (extra != null) {
                    downloader.writeRequestBody(conn, extra, info, ProgressLambda(scope))
                } else {
                    downloader.writeFileBody(conn, info, CollectLambda(scope))
                }
                downloader.readResponse(conn, length, ConsumeLambda(scope))
            } finally {
                conn.disconnect()
            }
        }
        PluginHelper.wrapError(result).getOrThrow()
    }
}
