/*
 * Wraps one object per instance behind many callback and adapter interfaces, with an integer type
 * tag recording which kind of object was stored. Each constructor fixes the tag and builds or
 * stores the target. Each interface method then casts the target to the one type it needs, so
 * calling a method that does not match the stored object throws ClassCastException. The methods
 * cover content payload access, swipe dismissal, list child bounds and item animations, billing
 * results, reward events, UPC-A barcode encoding, event logging and file size lookup. The
 * companion builds default targets and encodes file paths.
 */
package app.upload

import accessibility.ViewCommand

import appbar.ToolbarMenuCallback

import barcode.BarcodeWriter

import edit.EditTextHelper

import format.FormatNames

import legacy.LegacyContentInfo

import linear.EanWriter

import list.BoundsCallback
import list.DefaultAnimator
import list.ListLayoutManager
import list.ListLayoutParams
import list.ListViewHolder

import loader.LoadCallback

import logging.EventLogger

import menu.MenuCallback

import provider.ValueHolder

import result.ActivityOutcome
import result.ResultCallback

import sdk.SdkEnvironment
import sdk.UserSettings

import supplier.ValueSupplier

import app.task.DispatchTask

import viewcompat.ContentInfoWrapper
import viewcompat.ItemPosition

import widget.WidgetCallback
import widget.WidgetListener

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Log
import android.view.ContentInfo
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputContentInfo
import android.widget.EditText

import androidx.emoji2.text.i
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProxyBillingActivityV2
import com.g12.capacitor.admob.ads.RewardedAdCallbacks
import com.getcapacitor.JSObject
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.zxing.common.BitMatrix

import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.EnumMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * An instance serves only the interfaces whose cast matches its target. toString is the only
 * method that reads type, and it prints a content-info form for tag 4.
 */
class ComponentDelegate : ValueSupplier, ContentInfoWrapper, i,OnUserEarnedRewardListener, WidgetCallback, MenuCallback, ResultCallback, BarcodeWriter, WidgetListener, BoundsCallback, ViewCommand {

    val type: Int
    /**
     * Held as Any so one class can carry unrelated objects, and never reassigned after
     * construction.
     */
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(target: Context, resId: String?) {
        this.type = 20
        this.target = EventLogger(target, resId)
    }

    /**
     * Leaves building the target to createTarget, so the tag decides what is stored: 13 and 19 get
     * specific objects, and every other value gets a main-looper Handler.
     */
    constructor(type: Int) {
        this.type = type
        this.target = createTarget(type)
    }

    constructor(editText: EditText) {
        this.type = 7
        this.target = EditTextHelper(editText)
    }

    constructor(targetContext: Context, type: Int) {
        this.type = type
        // Tag 20 wraps a fresh EventLogger with no resource id. Any other tag stores only the
        // application context, not the passed context itself.
        this.target = if (type == 20) EventLogger(targetContext, null) else targetContext.getApplicationContext()
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        this.type = 5
        // Tag 5 stores the platform InputContentInfo on API 25 and above, and LegacyContentInfo on
        // older devices, built from the same three arguments.
        this.target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) InputContentInfo(contentUri, description, linkUri) else LegacyContentInfo(contentUri, description, linkUri, 6)
    }

    constructor(payload: ContentInfo) {
        this.type = 4
        this.target = payload
    }

    /**
     * clip, flags, source and wrapped all need a ContentInfo target, as stored by the ContentInfo
     * constructor under tag 4.
     */
    override fun clip(): ClipData {
        return (this.target as ContentInfo).clip
    }

    override fun perform(view: View): Boolean {
        val swipeDismissBehavior = this.target as SwipeDismissBehavior<*>
        // When the behavior's check on the view fails, nothing moves and false is returned.
        if (swipeDismissBehavior.v(view)) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val swipeDirection = swipeDismissBehavior.d
            // The sign of the offset follows d and the layout direction. With d 0 in LTR or d 1 in
            // RTL the view shifts right by its width, and with d 0 in RTL or d 1 in LTR it shifts
            // left, so a 200 px view in LTR with d 1 moves by -200.
            val startToEndInRtl = swipeDirection == 0 && isRtl
            val endToStartInLtr = swipeDirection == 1 && !isRtl
            // Moves the view out by its own width in the dismiss direction
            view.offsetLeftAndRight(if (!startToEndInRtl && !endToStartInLtr) view.width else -view.width)
            // Alpha 0 hides the view at its new position, and true reports the action as
            // performed.
            view.alpha = 0.0F
            return true
        }
        return false
    }

    override fun onMenuItemSelected(menu: Menu?, item: MenuItem?): Boolean {
        // Never handles a selection, so every item event goes unconsumed here.
        return false
    }

    override fun d(callback: LoadCallback) {
        val threadFactory = androidx.emoji2.text.a_2("EmojiCompatInitializer")
        // Core size 0, at most one thread and an unbounded deque mean tasks queue and run one at a
        // time, and the lone thread ends after 15 seconds idle.
        val threadPool = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        threadPool.allowCoreThreadTimeOut(true)
        threadPool.execute(DispatchTask(this, callback, threadPool, 3))
    }

    override fun parentEnd(): Int {
        val layoutManager = this.target as ListLayoutManager
        // Right edge of the usable area: width 1080 with right padding 32 gives 1048.
        return layoutManager.width - layoutManager.paddingRight()
    }

    override fun onResult(result: Any?) {
        val outcome = result as ActivityOutcome
        val proxyBillingActivityV2 = this.target as ProxyBillingActivityV2
        val safeIntent = outcome.data
        val billingBundle = zzc.zzi(safeIntent, "ProxyBillingActivityV2")
        val resultCode = outcome.resultCode
        val billingResult = billingBundle.a
        val resultReceiver = proxyBillingActivityV2.e
        // The receiver is optional. When set, it gets the billing code and the intent extras,
        // which are null when the intent is null.
        if (resultReceiver != null) {
            resultReceiver.send(billingResult, safeIntent?.extras)
        }
        // Logged when either the activity result is not RESULT_OK or the billing code is nonzero.
        // The activity finishes in every case.
        if (resultCode != Activity.RESULT_OK || billingResult != 0) {
            val builder = StringBuilder("Alternative billing only dialog finished with resultCode ")
            builder.append(resultCode)
            builder.append(" and billing's responseCode: ")
            builder.append(billingResult)
            zzc.zzo("ProxyBillingActivityV2", builder.toString())
        }
        proxyBillingActivityV2.finish()
    }

    override fun childStart(view: View): Int {
        val params = view.layoutParams as ListLayoutParams
        // Includes the decoration inset and margin, so the start lies left of the view: left 100,
        // inset 4 and margin 8 give 88.
        return view.left - params.decorInsets.left - params.leftMargin
    }

    override fun onMenuModeChange(menu: Menu) {
        val toolbarCallback = this.target as ToolbarMenuCallback
        val overflowShowing = toolbarCallback.decorToolbar.toolbar.isOverflowMenuShowing()
        val window = toolbarCallback.windowCallback
        // With the overflow menu showing, the panel is reported closed. Otherwise it is reported
        // opened only if onPreparePanel agrees, so a refused prepare leaves the window callback
        // without an open call.
        if (overflowShowing) {
            window.onPanelClosed(108, menu)
        } else if (window.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            window.onMenuOpened(108, menu)
        }
    }

    override fun flags(): Int {
        return (this.target as ContentInfo).flags
    }

    override fun wrapped(): ContentInfo {
        return this.target as ContentInfo
    }

    override fun childAt(index: Int): View? {
        return (this.target as ListLayoutManager).childAt(index)
    }

    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix {
        // Only format 15 is accepted, and any other value throws IllegalArgumentException with the
        // format's name.
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + FormatNames.nameOf(format))
        }
        // A leading zero is prepended before delegating, so "12345678901" becomes "012345678901".
        // The hints pass through unchanged.
        val value = "0$contents"
        return (this.target as EanWriter).encode(value, 8, hints)
    }

    override fun parentStart(): Int {
        // Left padding marks the start of the usable area, mirroring parentEnd.
        return (this.target as ListLayoutManager).paddingLeft()
    }

    override fun source(): Int {
        return (this.target as ContentInfo).source
    }

    override fun onUserEarnedReward(item: RewardItem) {
        val callbacks = this.target as RewardedAdCallbacks
        // Forwards under a fixed event name with the reward data held on the callbacks object,
        // which must be a JSObject.
        callbacks.plugin.notifyListeners("rewardedInterstitialAdOnRewarded", (callbacks.rewardData as JSObject))
    }


    override fun childEnd(view: View): Int {
        val params = view.layoutParams as ListLayoutParams
        // Mirrors childStart on the right side: right 300, inset 4 and margin 8 give 312.
        return view.right + params.decorInsets.right + params.rightMargin
    }


    companion object {
        // Builds the wrapped object for the given type
        private fun createTarget(type: Int): Any {
            // Tag 13 gives an EanWriter, tag 19 the private shared preferences from the SDK
            // application context, and every other tag an asynchronous Handler on the main looper.
            if (type == 13) {
                return EanWriter(0)
            }
            if (type == 19) {
                return SdkEnvironment.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
            }
            val mainThread = Looper.getMainLooper()
            // On API 28 and above createAsync is available. Earlier versions reach the
            // Handler(Looper, Callback, boolean) constructor by reflection, with the boolean set
            // to true.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler.createAsync(mainThread)
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE).newInstance(mainThread, null, java.lang.Boolean.TRUE)
                } catch (e: IllegalAccessException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainThread)
                } catch (e: InstantiationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainThread)
                } catch (e: NoSuchMethodException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainThread)
                } catch (e: InvocationTargetException) {
                    // An exception thrown by the constructor itself is unwrapped: runtime
                    // exceptions and errors are rethrown as they are, and any other cause is
                    // wrapped in RuntimeException.
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    if (cause is Error) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
            }

        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun encodeFilePath(filePath: String): String {
            // Clean up the file path
            val cleanPath = when {
                filePath.startsWith("file://") -> filePath.removePrefix("file://")
                filePath.startsWith("file:/") -> filePath.removePrefix("file:/")
                filePath.startsWith("file:") -> filePath.removePrefix("file:")
                else -> filePath
            }

            // Decode, then encode again with spaces written as %20
            val charset = Charsets.UTF_8

            // Decoding first keeps an already encoded path from being encoded twice. A literal +
            // is decoded to a space and so also ends up as %20, and a % that starts no escape stays
            // a literal %. For example, "/my dir/a%20b" gives "%2Fmy%20dir%2Fa%20b".
            val escapedPath = cleanPath.replace(Regex("%(?![0-9A-Fa-f]{2})"), "%25")
            // URLEncoder writes a space as +, which the replace below turns into %20. Every + in
            // the output comes from a space, since a literal + is encoded as %2B, and slashes are
            // encoded too.
            return URLEncoder.encode(URLDecoder.decode(escapedPath, charset.toString()), charset.toString())
                .replace("+", "%20")
        }

    }



    fun logEvent(bundle: Bundle?, name: String?) {
        // Events are dropped without error while auto logging is off.
        if (UserSettings.isAutoLogEnabled()) {
            (this.target as EventLogger).logEvent(bundle, name)
        }
    }

    fun animateAppearance(holder: ListViewHolder, preInfo: ItemPosition?, postInfo: ItemPosition?) {
        val recyclerView = this.target as RecyclerView
        // The holder stays non-recyclable while it animates.
        holder.setRecyclable(false)
        val animator = recyclerView.O as DefaultAnimator
        // No pre-layout position, or the same top-left before and after, counts as a fresh
        // addition: the view is reset, made transparent and queued in pendingAdditions, and the
        // result is true. A changed position goes to animateMove, whose result decides whether S
        // is called. postInfo must be non-null whenever preInfo is, or the !! throws.
        val result = if (preInfo != null) {
            val fromLeft = preInfo.left
            val toLeft = postInfo!!.left
            if (fromLeft == toLeft && preInfo.top == postInfo.top) {
                animator.resetAnimation(holder)
                holder.itemView.alpha = 0.0f
                animator.pendingAdditions.add(holder)
                true
            } else {
                animator.animateMove(holder, fromLeft, preInfo.top, toLeft, postInfo.top)
            }
        } else {
            animator.resetAnimation(holder)
            holder.itemView.alpha = 0.0f
            animator.pendingAdditions.add(holder)
            true
        }
        if (result) {
            recyclerView.S()
        }
    }

    override fun toString(): String {
        // Only tag 4 gets the content-info form, and every other tag uses the default Object
        // string.
        return when (this.type) {
            4 -> "ContentInfoCompat{" + this.target + "}"
            else -> super.toString()
        }
    }

    fun animateDisappearance(holder: ListViewHolder, preInfo: ItemPosition, postInfo: ItemPosition?) {
        val recyclerView = this.target as RecyclerView
        // The holder is unscrapped and passed to f before any animation is chosen.
        recyclerView.b.unscrapHolder(holder)
        recyclerView.f(holder)
        holder.setRecyclable(false)
        val animator = recyclerView.O as DefaultAnimator
        val fromLeft = preInfo.left
        val fromTop = preInfo.top
        val itemView = holder.itemView
        // A missing postInfo makes the view's current position the target.
        val toLeft = postInfo?.left ?: itemView.left
        val toTop = postInfo?.top ?: itemView.top
        var result: Boolean
        // Removed holders, and holders that did not move, are queued for removal. A moved holder
        // is laid out at its target with its size kept, then animated from its old spot; for
        // example, pre (0,0) with the view laid out at (0,120) animates from (0,0) to (0,120).
        if (holder.isRemoved() || (fromLeft == toLeft && fromTop == toTop)) {
            animator.resetAnimation(holder)
            animator.pendingRemovals.add(holder)
            result = true
        } else {
            itemView.layout(toLeft, toTop, toLeft + itemView.width, itemView.height + toTop)
            result = animator.animateMove(holder, fromLeft, fromTop, toLeft, toTop)
        }
        if (result) {
            recyclerView.S()
        }
    }

    override fun get(): Any? {
        // Reads the current value of a ValueHolder target on each call.
        return (this.target as ValueHolder).value
    }

    @Throws(FileNotFoundException::class)
    fun getFileSize(cursor: Cursor, uri: Uri): Long {
        // The column index is -1 when the cursor lacks a SIZE column, and then the lookup is
        // skipped.
        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
        val size = if (sizeIndex >= 0) {
            // The size is read as text, and null or non-numeric text falls back to the file
            // descriptor.
            val sizeString: String? = cursor.getString(sizeIndex)
            sizeString?.toLongOrNull()
        } else null

        // The fallback opens the uri for reading and closes the descriptor after taking its
        // length. A null descriptor gives 0, and a uri that cannot be opened throws
        // FileNotFoundException.
        return size ?: run {
            (this.target as ContentResolver).openAssetFileDescriptor(uri, "r").use { fileDescriptor ->
                fileDescriptor?.length
            } ?: 0L
        }
    }
}
