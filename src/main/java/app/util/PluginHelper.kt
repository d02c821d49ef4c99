/*
 * Gathers stateless-looking helpers around a Capacitor plugin bridge: turning PluginCall arguments
 * into file location records, reading theme attributes, mapping failures to bridge error types,
 * closing resources, notifying a remote service about a changed Uri, keeping short per-key entry
 * lists, and small string and number utilities. The reflective cache flush stores each looked-up
 * class and field in this object's mutable fields, paired with a flag that marks the lookup as
 * attempted. Persistent state lives in ConfigStore and ResultStore, and ResultStore.session is
 * only read or replaced while ResultStore.lock is held. buildDirectoryArgs reuses buildFileRef;
 * the other methods need no particular call order.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.util.LongSparseArray
import android.util.TypedValue
import app.common.TextUtils
import app.core.ExecutorHolder
import app.data.ConfigStore
import app.error.BridgeException
import app.error.FileNotFoundWrapper
import app.error.IoErrorWrapper
import app.error.NetworkErrorWrapper
import app.error.UnknownErrorWrapper
import app.file.PathResolver
import app.function.ValueFormatter
import app.guard.ExceptionGuard
import app.model.CopyArgs
import app.model.DirectoryArgs
import app.service.ServiceStub
import app.storage.FileLocation
import app.store.ResultStore
import com.getcapacitor.PluginCall
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Field
import java.net.ConnectException
import java.net.SocketTimeoutException

object PluginHelper {

    @JvmField
    var drawableCacheField: Field? = null

    @JvmField
    var drawableCacheFieldFetched: Boolean = false

    /**
     * Holds the ThemedResourceCache class once found, or stays null if the lookup failed.
     */
    @JvmField
    var themedResourceCacheClass: Class<*>? = null

    /**
     * Set after the first lookup whether it succeeded or not, so a missing class is looked up and
     * logged only once.
     */
    @JvmField
    var classLookupAttempted: Boolean = false

    /**
     * Accessible handle to mUnthemedEntries, or null if the field lookup failed.
     */
    @JvmField
    var unthemedEntriesField: Field? = null

    /**
     * Same once-only rule as classLookupAttempted, applied to the field lookup.
     */
    @JvmField
    var fieldLookupDone: Boolean = false

    @JvmField
    var resourcesImplField: Field? = null

    @JvmField
    var resourcesImplFieldFetched: Boolean = false

    // Reads android.content.res.ThemedResourceCache#mUnthemedEntries via reflection
    // (class and field looked up once) and clears it
    fun flushThemedResourceCache(cache: Any?) {
        if (!classLookupAttempted) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
            } catch (e: ClassNotFoundException) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
            }
            classLookupAttempted = true
        }
        // If the class is unavailable, there is nothing to flush and the call returns without
        // error.
        val cls = themedResourceCacheClass ?: return
        if (!fieldLookupDone) {
            try {
                unthemedEntriesField = cls.getDeclaredField("mUnthemedEntries").apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
            }
            fieldLookupDone = true
        }
        val field = unthemedEntriesField ?: return
        // An access failure is logged and treated like a null map, so the clear step is skipped.
        val entries = try {
            field.get(cache) as LongSparseArray<*>?
        } catch (e: IllegalAccessException) {
            Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
            null
        }
        if (entries != null) {
            entries.clear()
        }
    }

// Extracts copy args from a plugin call, or null if "from" or "to" is missing
    @Throws(IOException::class)
    fun buildCopyArgs(call: PluginCall): CopyArgs? {
        val fromPath = call.getString("from") ?: return null
        val fromDir = call.getString("directory")
        val fromRoot = PathResolver.resolve(fromDir)
        val toPath = call.getString("to") ?: return null
        val toDir = call.getString("toDirectory")
        // When "toDirectory" is absent, the destination shares the source root, so from=a.txt and
        // to=b.txt with directory set to one root copy within that root.
        val toRoot = toDir?.let { PathResolver.resolve(it) } ?: fromRoot
        return CopyArgs(
            FileLocation(fromRoot, fromPath),
            FileLocation(toRoot, toPath)
        )
    }

// Builds a FileLocation from the plugin call's "path" and "directory" args
    @Throws(IOException::class)
    fun buildFileRef(call: PluginCall): FileLocation? {
        val path = call.getString("path") ?: return null
        val dirArg = call.getString("directory")
        val root = PathResolver.resolve(dirArg)
        return FileLocation(root, path)
    }

// Builds DirectoryArgs from a plugin call, defaulting recursive to false
    @Throws(IOException::class)
    fun buildDirectoryArgs(call: PluginCall): DirectoryArgs? {
        val ref = buildFileRef(call) ?: return null
        // A missing or non-boolean "recursive" argument yields false.
        val recursive = call.getBoolean("recursive") ?: false
        return DirectoryArgs(ref, recursive)
    }

    /**
     * Picks the text for a value: a formatter always wins; otherwise a null value reaches append
     * as a null CharSequence, which StringBuilder writes as "null", and any other non-character
     * value is written through toString.
     */
    @Throws(IOException::class)
    fun appendValue(builder: StringBuilder, value: Any?, formatter: ValueFormatter?) {
        when {
            formatter != null -> builder.append(formatter.invoke(value) as CharSequence?)
            value == null -> builder.append(value as? CharSequence)
            value is CharSequence -> builder.append(value)
            value is Char -> builder.append(value)
            else -> builder.append(value.toString())
        }
    }

    fun resolveThemeAttribute(context: Context, attributeResId: Int): TypedValue? {
        val value = TypedValue()
        // Passing true resolves references, so the TypedValue holds the final value rather than
        // another attribute reference.
        if (context.theme.resolveAttribute(attributeResId, value, true)) {
            return value
        }
        return null
    }

    fun getBooleanAttribute(context: Context, attributeResId: Int, fallback: Boolean): Boolean {
        val value = resolveThemeAttribute(context, attributeResId)
        // Only a genuine boolean attribute is trusted; a missing attribute or one of another type,
        // such as a color, returns the fallback.
        if (value == null || value.type != TypedValue.TYPE_INT_BOOLEAN) {
            return fallback
        }
        return value.data != 0
    }

    fun requireThemeAttribute(context: Context, attributeResId: Int, tag: String): TypedValue {
        val value = resolveThemeAttribute(context, attributeResId)
        if (value == null) {
            // Looks up the attribute's resource name so the error message names the attribute
            // instead of a raw id.
            val attrName = context.resources.getResourceName(attributeResId)
            throw IllegalArgumentException(
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    tag,
                    attrName
                )
            )
        }
        return value
    }

    // Keeps up to five comma-separated values per key (oldest dropped first),
    // then hands the serialized entries to a background task
    fun appendCappedEntries(entries: HashMap<String, String>) {
        // Once ConfigStore is guarded by ExceptionGuard, the whole update is skipped.
        if (ExceptionGuard.isGuarded(ConfigStore::class.java)) return
        try {
            if (!ConfigStore.initialized.get()) ConfigStore.instance.initialize()
            for ((commandKey, newEntry) in entries) {
                // Strips leading and trailing spaces and control characters before normalizing, so
                // " x " and "x" produce the same hash.
                val trimmedEntry = newEntry.trim { it <= ' ' }
                val filteredEntry = ConfigStore.instance.normalize(commandKey, trimmedEntry)
                val normalizedEntry = TextUtils.hash(filteredEntry)
                // The first entry for a key is stored on its own, with no separator.
                if (!ConfigStore.entries.containsKey(commandKey)) {
                    ConfigStore.entries[commandKey] = normalizedEntry
                    continue
                }
                val existingSerialized = ConfigStore.entries[commandKey]
                val existingList = existingSerialized?.let { serialized ->
                    serialized.split(",".toRegex()).toTypedArray()
                } ?: emptyArray<String>()
                val existingSet = linkedSetOf(*existingList)
                // An entry already in the list is not added again, so repeats do not push older
                // entries out.
                if (existingSet.contains(normalizedEntry)) continue
                val updated = StringBuilder()
                when {
                    existingList.isEmpty() -> updated.append(normalizedEntry)
                    // With five stored entries, the one at index 0 is dropped and indexes 1 to 4
                    // are kept: "a,b,c,d,e" plus f becomes "b,c,d,e,f". Entries past index 4 are
                    // also dropped.
                    existingList.size >= 5 -> {
                        var idx = 1
                        while (true) {
                            val nextIdx = idx + 1
                            updated.append(existingList[idx])
                            updated.append(",")
                            if (nextIdx >= 5) break
                            idx = nextIdx
                        }
                        updated.append(normalizedEntry)
                        existingSet.remove(existingList[0])
                    }

                    else -> {
                        // Under five entries the new one is appended to the existing string, e.g.
                        // "a,b" plus c gives "a,b,c".
                        updated.append(existingSerialized)
                        updated.append(",")
                        updated.append(normalizedEntry)
                    }
                }
                ConfigStore.entries[commandKey] = updated.toString()
            }
            // The whole map is serialized, not just the changed keys, and sent to a background
            // task so the caller does not wait on it.
            val json = TextUtils.toJson(ConfigStore.entries)
            if (ExceptionGuard.isGuarded(ConfigStore.instance)) return
            try {
                ExecutorHolder.getExecutor().execute(
                    StringTask(
                        json,
                        1
                    )
                )
            } catch (th: Throwable) {
                // A failed submit goes to the guard for the instance; any earlier failure goes to
                // the guard for the class.
                ExceptionGuard.handle(ConfigStore.instance, th)
            }
        } catch (th: Throwable) {
            ExceptionGuard.handle(ConfigStore::class.java, th)
        }
    }

    // Returns the result unchanged unless it holds an exception, which is mapped to a bridge error
    fun <T> wrapError(error: Result<T>): Result<T> {
        val ex = error.exceptionOrNull() ?: return error
        // Order matters: FileNotFoundException, ConnectException and SocketTimeoutException are
        // all IOExceptions, so they must be matched before the general IOException branch. An
        // existing BridgeException passes through unchanged.
        return Result.failure(
            when (ex) {
                is BridgeException -> ex
                is FileNotFoundException -> FileNotFoundWrapper(ex)
                is ConnectException, is SocketTimeoutException -> NetworkErrorWrapper(ex)
                is IOException -> IoErrorWrapper(ex)
                else -> UnknownErrorWrapper(ex)
            }
        )
    }

    /**
     * Lets a caller close a resource while an earlier failure is in flight. With no primary
     * failure, a close error propagates; with one, the close error is attached to it as suppressed
     * so the primary failure stays the one reported.
     */
    fun closeWithSuppressed(closeable: Closeable?, primary: Throwable?) {
        if (closeable == null) return
        if (primary == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (suppressed: Throwable) {
            primary.addSuppressed(suppressed)
        }
    }

    /**
     * Creates the session lazily from the factory under the lock, then takes the lock again to
     * send the notification. If neither a session nor a factory exists, nothing is sent.
     */
    fun notifyUriChanged(uri: Uri) {
        val lock = ResultStore.lock
        lock.lock()
        if (ResultStore.session == null) {
            val factory = ResultStore.factory
            if (factory != null) {
                ResultStore.session = factory.newSession(null)
            }
        }
        lock.unlock()
        lock.lock()
        val session = ResultStore.session
        if (session != null) {
            try {
                (session.service as ServiceStub).notifyUri(session.token, uri, Bundle())
            } catch (ignored: RemoteException) {
            }
        }
        ResultStore.lock.unlock()
    }

    // Alternates characters of both strings; the first may be at most one character longer
    fun interleave(str: String, str2: String): String {
        val lengthDifference = str.length - str2.length
        // The length check ensures that each index of str2 lies within str's range, so looping
        // over str covers both strings.
        if (lengthDifference < 0 || lengthDifference > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val sb = StringBuilder(str.length + str2.length)
        // For "abc" and "de", this appends a,d,b,e,c and gives "adbec"; the last character of str
        // has no partner.
        for (index in str.indices) {
            sb.append(str[index])
            if (str2.length > index) {
                sb.append(str2[index])
            }
        }
        return sb.toString()
    }

    fun clamp(value: Int, lower: Int, upper: Int): Int {
        // Lower is tested first, so if lower exceeds upper the result is lower for small values:
        // clamp(5, 10, 3) returns 10, while clamp(12, 10, 3) returns 3.
        return if (value < lower) lower else if (value > upper) upper else value
    }
}
