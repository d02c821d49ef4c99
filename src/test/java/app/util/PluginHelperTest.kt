/*
 * Tests PluginHelper's static helpers. These build file-operation arguments from plugin calls, cap
 * and persist hashed config entries, and close resources and map errors into wrapper types. They
 * also notify a custom tabs session, flush a theme resource cache, read theme attributes and
 * handle small text tasks. The application field initializes SdkEnvironment once, when the test
 * instance is built, so every helper runs after that. Most tests call through with(PluginHelper)
 * and compare results against expected value objects or messages.
 */
package app.util

import android.R
import android.content.res.ConfigurationBoundResourceCache
import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.browser.customtabs.CustomTabsService
import app.common.TextUtils
import app.core.ExecutorHolder
import app.data.ConfigStore
import app.error.*
import app.model.*
import app.storage.FileLocation
import app.store.ResultStore
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkEnvironment
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.FutureTask

@RunWith(RobolectricTestRunner::class)
class PluginHelperTest {
    private val app = RuntimeEnvironment.getApplication().also { SdkEnvironment.initialize(it) }

    /**
     * Each pair is put into the call's JSObject; a repeated key keeps its last value.
     */
    private fun call(vararg options: Pair<String, Any>) =
        PluginCall(JSObject().apply { options.forEach { (k, v) -> put(k, v) } })

    @Test
    fun callArgs() = with(PluginHelper) {
        // An unknown directory name makes the file reference fail with IOException.
        assertThrows(IOException::class.java) { buildFileRef(call("path" to "a", "directory" to "NONE")) }
        // A directory without a path yields no arguments, and a copy needs both from and to.
        assertNull(buildDirectoryArgs(call("directory" to "DATA")))
        assertNull(buildCopyArgs(call("to" to "b")))
        assertNull(buildCopyArgs(call("from" to "a")))
        val a = FileLocation(app.cacheDir, "a")
        // directory applies to the source and is also the target's default, so both resolve under
        // cacheDir.
        assertEquals(CopyArgs(a, FileLocation(app.cacheDir, "b")), buildCopyArgs(call("from" to "a", "directory" to "CACHE", "to" to "b")))
        // toDirectory sets only the target's base; without directory, the source has a null base.
        assertEquals(CopyArgs(FileLocation(null, "a"), FileLocation(app.filesDir, "b")),
            buildCopyArgs(call("from" to "a", "to" to "b", "toDirectory" to "DATA")))
        // recursive defaults to false, and a path with no directory keeps a null base.
        assertEquals(DirectoryArgs(FileLocation(null, "/p"), false), buildDirectoryArgs(call("path" to "/p")))
        assertEquals(DirectoryArgs(a, true), buildDirectoryArgs(call("path" to "a", "directory" to "CACHE", "recursive" to true)))
    }

    @Test
    fun appendCappedEntries() {
        (1..6).forEach { PluginHelper.appendCappedEntries(hashMapOf("k" to " V$it ")) }
        // Six values for one key leave only the last five, each trimmed and lower-cased before
        // hashing and joined by commas in insertion order.
        val kept = (2..6).joinToString(",") { TextUtils.hash("v$it") }
        // Repeating v4 leaves the key's list unchanged, while the new key n starts its own list.
        PluginHelper.appendCappedEntries(hashMapOf("k" to "v4", "n" to "x"))
        assertEquals(kept, ConfigStore.entries["k"])
        // An empty task is run through the shared executor and awaited; the read below relies on
        // the saved value being present by then.
        FutureTask {}.also(ExecutorHolder.getExecutor()::execute).get()
        val saved = JSONObject(ConfigStore.prefs().getString(ConfigStore.KEY, null)!!)
        assertEquals(listOf(kept, TextUtils.hash("x")), listOf(saved.getString("k"), saved.getString("n")))
    }

    @Test
    fun errors() = with(PluginHelper) {
        val primary = Exception()
        // When there is a primary exception, the close failure is attached to it as suppressed
        // instead of being thrown.
        closeWithSuppressed(Closeable { throw IOException("close") }, primary)
        assertEquals("close", primary.suppressed.single().message)
        // With no primary exception, the close failure propagates.
        assertThrows(IOException::class.java) { closeWithSuppressed(Closeable { throw IOException() }, null) }

        fun wrapped(e: Throwable) = wrapError(Result.failure<Unit>(e)).exceptionOrNull()!!
        // A BridgeException passes through as the same instance.
        BridgeException(Exception()).let { assertSame(it, wrapped(it)) }
        // Other failures are mapped by type: file not found, connect or timeout errors, other
        // IOExceptions, and anything else.
        mapOf(
            FileNotFoundException() to FileNotFoundWrapper::class, ConnectException() to NetworkErrorWrapper::class,
            SocketTimeoutException() to NetworkErrorWrapper::class, IOException() to IoErrorWrapper::class,
            Exception() to UnknownErrorWrapper::class,
        ).forEach { (e, kind) -> assertEquals(kind, wrapped(e)::class) }
        // A success result is passed through unchanged.
        assertEquals(5, wrapError(Result.success(5)).getOrThrow())
    }

    @Test
    fun notifyUriChanged() {
        val service = CustomTabsService()
        // The factory is set first, so the helper builds its session from this service.
        ResultStore.factory = ResultStore.Factory(service)
        val uris = listOf("1", "2").map { Uri.parse("http://a/$it") }
        PluginHelper.notifyUriChanged(uris[0])
        val session = ResultStore.session
        PluginHelper.notifyUriChanged(uris[1])
        // The session created by the first notification is reused by the second.
        assertSame(session, ResultStore.session)
        assertEquals(uris, service.uris)
    }

    @Test
    fun flushThemedResourceCache() {
        val cache = ConfigurationBoundResourceCache<Any>()
        // Hidden API: reached by reflection.
        fun m(name: String, vararg args: Any?) =
            cache.javaClass.methods.first { it.name == name && it.parameterCount == args.size }.invoke(cache, *args)
        // m invokes the first public method matching the name and argument count; here the entry
        // is stored under key 1 with a null theme.
        m("put", 1L, null, "entry", 0, false)
        assertEquals("entry", m("get", 1L, null))
        PluginHelper.flushThemedResourceCache(cache)
        // After the flush, the same key and theme find nothing.
        assertNull(m("get", 1L, null))
    }

    @Test
    fun themeAttributes() = with(PluginHelper) {
        val ctx = ContextThemeWrapper(app, R.style.Theme_Material_Light)
        val light = R.attr.isLightTheme
        val absent = R.attr.layout_width
        assertTrue(getBooleanAttribute(ctx, light, false))
        assertFalse(getBooleanAttribute(ctx, R.attr.colorPrimary, false))
        // The theme does not set layout_width, so the supplied default comes back.
        assertTrue(getBooleanAttribute(ctx, absent, true))
        assertNotEquals(0, requireThemeAttribute(ctx, light, "T").data)
        val e = assertThrows(IllegalArgumentException::class.java) { requireThemeAttribute(ctx, absent, "Tag") }
        // The message starts with the caller's tag and the attribute's full resource name.
        assertTrue(e.message!!.startsWith("Tag requires a value for the android:attr/layout_width attribute"))
    }

    @Test
    fun text() = with(PluginHelper) {
        val sb = StringBuilder()
        // Characters, strings and numbers are appended as text, and null as the word null, when no
        // transform is given.
        listOf("a", 'b', 3, null).forEach { appendValue(sb, it, null) }
        appendValue(sb, 4) { "<$it>" }
        assertEquals("ab3null<4>", sb.toString())
        // interleave alternates characters starting with the first string, which may be exactly
        // one longer than the second.
        assertEquals("axbyc", interleave("abc", "xy"))
        // Any other length difference, including a longer second string, is rejected.
        for ((a, b) in listOf("a" to "xy", "abc" to "x")) assertThrows(IllegalArgumentException::class.java) { interleave(a, b) }
        // Each value is limited to the inclusive range 0..3.
        assertEquals(listOf(0, 2, 3), listOf(-1, 2, 5).map { clamp(it, 0, 3) })
    }
}
