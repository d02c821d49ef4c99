/*
 * Exercises Downloader against a local HttpServer. The handler records the request body, serves
 * 20000 seeded random bytes at /data, answers 404 at /missing, and otherwise replies with the
 * number of bytes it received, always adding an X-Test header. Each test collects the whole Flow
 * and checks it with response().
 */
package app.download

import app.error.IoErrorWrapper
import app.model.*
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import kotlin.random.Random

class DownloaderTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Seed 1 makes the payload the same on every run.
     */
    private val data = Random(1).nextBytes(20000)
    private var received = ByteArray(0)
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            received = ex.requestBody.readBytes()
            val path = ex.requestURI.path
            val body = if (path == "/data") data else "got ${received.size}".toByteArray()
            ex.responseHeaders.add("X-Test", "yes")
            ex.sendResponseHeaders(if (path == "/missing") 404 else 200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    /**
     * Every Chunk but the last must be plain progress with non-decreasing byte counts, and the
     * last one must be the Response.
     */
    private fun response(chunks: List<Chunk>): ResponseData {
        val progress = chunks.dropLast(1)
        assertTrue(progress.isNotEmpty() && progress.none { it is Response })
        assertEquals(progress.map { it.bytes }.sorted(), progress.map { it.bytes })
        return (chunks.last() as Response).data
    }

    @Test
    fun download() = runBlocking {
        val file = tmp.newFile()
        val chunks = Downloader().download(Request("$url/data", file.path)).toList()
        assertArrayEquals(data, file.readBytes())
        val response = response(chunks)
        // The last progress Chunk shows the whole body, with the Content-Length of 20000 as its
        // total.
        assertEquals(20000L to 20000L, chunks[chunks.size - 2].run { bytes to total })
        assertEquals(ResponseData(20000, "200", null, response.headers), response)
        assertEquals(listOf("yes"), response.headers["X-test"])

        var conn: HttpURLConnection? = null
        // The spy captures the connection that openDownload returns, so it can be inspected after
        // the failure.
        val spy = object : Downloader() {
            override fun openDownload(request: Request) = super.openDownload(request).also { conn = it.second }
        }
        val e = assertThrows(IoErrorWrapper::class.java) {
            runBlocking { spy.download(Request("$url/missing", file.path)).toList() }
        }
        // The wrapped cause's message names the status.
        assertTrue("404" in e.cause!!.message!!)
        // Released: no error body is left to read.
        assertNull(conn!!.errorStream)
    }

    @Test
    fun upload() = runBlocking {
        val file = tmp.newFile().apply { writeBytes(data) }
        // null sends the file as the raw body, while "doc" wraps it in a multipart part named doc.
        for (field in listOf(null, "doc")) {
            val response = response(Downloader().upload(Target("$url/up", file.path, field)).toList())
            // The expected response echoes the received size twice: as totalBytes and in the body
            // text.
            assertEquals(ResponseData(received.size.toLong(), "200", "got ${received.size}", response.headers), response)
            // ISO-8859-1 maps each byte to one char, so the two strings compare byte for byte.
            val body = String(received, Charsets.ISO_8859_1)
            val bytes = String(data, Charsets.ISO_8859_1)
            // For multipart, the text after the part's blank header line must begin with the file
            // bytes, followed by CRLF and the boundary dashes.
            if (field == null) assertEquals(bytes, body)
            else assertTrue(body.substringAfter("name=\"doc\"").substringAfter("\r\n\r\n").startsWith("$bytes\r\n--"))
        }
    }
}
