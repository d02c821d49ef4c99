/*
 * Tests ComponentDelegate, whose constructors take very different targets and forward to each
 * target's own behaviour. The targets include content info, swipe dismissal, toolbar menus, list
 * layout, a billing activity, barcode encoding, ad rewards, event logging, item animation, shared
 * targets and file helpers. Each test builds a real or Robolectric-backed target and drives it
 * through the delegate. It then checks visible effects: view positions and alpha, recorded
 * callback calls, log output and result receiver data. The global UserSettings.autoLogEnabled
 * switch is restored in a finally block after it is toggled.
 */
package app.upload

import android.content.ClipData
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.provider.OpenableColumns.SIZE
import android.view.ContentInfo
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import appbar.ToolbarMenuCallback
import com.android.billingclient.api.ProxyBillingActivityV2
import com.g12.capacitor.admob.ads.RewardedAdCallbacks
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import list.ListLayoutManager
import list.ListLayoutParams
import list.ListViewHolder
import logging.EventLogger
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import provider.ValueHolder
import result.ActivityOutcome
import sdk.SdkEnvironment
import sdk.UserSettings
import viewcompat.ItemPosition
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComponentDelegateTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun contentInfo() {
        val clip = ClipData.newPlainText("l", "t")
        // The clipboard source and plain-text flag differ from each other, so each accessor is
        // checked against its own value.
        val (source, flags) = ContentInfo.SOURCE_CLIPBOARD to ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT
        val info = ContentInfo.Builder(clip, source).setFlags(flags).build()
        val d = ComponentDelegate(info)
        assertEquals(listOf(clip, flags, source, info), listOf(d.clip(), d.flags(), d.source(), d.wrapped()))
        // toString wraps the platform object's own string in ContentInfoCompat{...}.
        assertEquals("ContentInfoCompat{$info}", d.toString())
    }

    @Test
    fun swipeDismiss() {
        // Without FLAG_SUPPORTS_RTL the application ignores an RTL layoutDirection, and the RTL
        // cases would then act like LTR.
        ctx.applicationInfo.run { flags = flags or ApplicationInfo.FLAG_SUPPORTS_RTL }
        fun left(rtl: Int, dir: Int): Int {
            // The view is 50 px wide, so a full swipe moves left by exactly its width.
            val v = View(ctx).apply { layoutDirection = rtl; layout(0, 0, 50, 10) }
            // perform must report success and fade the view to alpha 0.
            assertTrue(ComponentDelegate(SwipeDismissBehavior<View>().apply { d = dir }, 0).perform(v))
            assertEquals(0f, v.alpha)
            return v.left
        }
        // Results run LTR then RTL for directions 0, 1 and 2: 0 moves toward the layout end (+50
        // LTR, -50 RTL), 1 toward the start, and 2 moves right in both.
        assertEquals(listOf(50, -50, -50, 50, 50, 50), listOf(0, 1, 2).flatMap { listOf(left(0, it), left(1, it)) })
        val v = View(ctx)
        // With v overridden to return false, perform returns false and alpha stays at 1.
        assertFalse(ComponentDelegate(object : SwipeDismissBehavior<View>() { override fun v(view: View) = false }, 0).perform(v))
        assertEquals(1f, v.alpha)
    }

    @Test
    fun menuCallback() {
        val menu = PopupMenu(ctx, View(ctx)).menu
        val calls = ArrayList<String>()
        var prepare = false
        // A dynamic proxy implements Window.Callback, records each method name with its first
        // argument, and requires the menu as the last argument.
        val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a ->
            assertSame(menu, a.last())
            calls += "${m.name} ${a[0]}"
            // Boolean methods answer true only for onPreparePanel while prepare is set; void
            // methods get null.
            if (m.returnType == Boolean::class.javaPrimitiveType) m.name == "onPreparePanel" && prepare else null
        } as Window.Callback
        var showing = true
        val toolbar = object : Toolbar(ctx) { override fun isOverflowMenuShowing() = showing }
        val d = ComponentDelegate(ToolbarMenuCallback(ToolbarMenuCallback.Decor(toolbar), window), 0)
        // While the overflow menu is showing, a mode change closes the panel.
        d.onMenuModeChange(menu)
        showing = false
        // With the overflow hidden and prepare false, only onPreparePanel is called and the menu
        // is not opened.
        d.onMenuModeChange(menu)
        prepare = true
        // With prepare true, onPreparePanel is followed by onMenuOpened.
        d.onMenuModeChange(menu)
        // Close and open pass 108, while prepare passes 0.
        assertEquals(listOf("onPanelClosed 108", "onPreparePanel 0", "onPreparePanel 0", "onMenuOpened 108"), calls)
        assertFalse(d.onMenuItemSelected(menu, menu.add("x")))
    }

    @Test
    fun listBounds() {
        // Padding of 10 left and 16 right in a 400-wide parent gives parentStart 10 and parentEnd
        // 400 - 16 = 384.
        val group = FrameLayout(ctx).apply { setPadding(10, 0, 16, 0); layout(0, 0, 400, 100) }
        val child = View(ctx)
        group.addView(child)
        child.layoutParams = ListLayoutParams(200, 50).apply { leftMargin = 12; rightMargin = 12; decorInsets.set(8, 0, 8, 0) }
        child.layout(100, 0, 300, 50)
        val d = ComponentDelegate(ListLayoutManager(group), 0)
        // childStart is 100 - 8 (inset) - 12 (margin) = 80 and childEnd is 300 + 8 + 12 = 320; an
        // index past the only child yields null.
        assertEquals(listOf(10, 384, child, null, 80, 320), listOf(d.parentStart(), d.parentEnd(), d.childAt(0), d.childAt(1), d.childStart(child), d.childEnd(child)))
    }

    @Test
    fun billingDialogResult() {
        // Pairs of activity result code and billing response: RESULT_OK with 0, RESULT_CANCELED
        // with 0, and RESULT_OK with a non-zero response.
        for ((resultCode, billing) in listOf(-1 to 0, 0 to 0, -1 to 3)) {
            val got = ArrayList<Any?>()
            val activity = Robolectric.buildActivity(ProxyBillingActivityV2::class.java).create().get()
            activity.e = object : ResultReceiver(null) {
                override fun onReceiveResult(code: Int, extras: Bundle?) { got.addAll(listOf(code, extras?.getString("k"))) }
            }
            // The log is cleared each round, so the check below sees only this iteration.
            ShadowLog.clear()
            ComponentDelegate(activity as Any, 0).onResult(ActivityOutcome(resultCode, Intent().putExtra("RESPONSE_CODE", billing).putExtra("k", "v")))
            // The receiver gets the RESPONSE_CODE value, not the activity result code, together
            // with the original extras.
            assertEquals(listOf(billing, "v"), got)
            assertTrue(activity.isFinishing)
            // Something is logged under ProxyBillingActivityV2 unless the result is RESULT_OK with
            // response 0.
            assertEquals(resultCode != -1 || billing != 0, ShadowLog.getLogsForTag("ProxyBillingActivityV2").isNotEmpty())
        }
    }

    @Test
    fun upcA() {
        val d = ComponentDelegate(13)
        val upc = "036000291452"
        // Format 15 gives the same matrix as EAN-13 encoding of the code with a leading zero,
        // which is the standard UPC-A to EAN-13 mapping.
        assertEquals(EAN13Writer().encode("0$upc", BarcodeFormat.EAN_13, 0, 0), d.encode(upc, 15, null))
        val e = assertThrows(IllegalArgumentException::class.java) { d.encode(upc, 8, null) }
        assertEquals("Can only encode UPC-A, but got EAN_13", e.message)
    }

    @Test
    fun rewardAndEvents() {
        val plugin = Plugin()
        val data = JSObject().put("amount", 5)
        // The reward reaches the plugin under the rewarded-interstitial event name, with the
        // original data object.
        ComponentDelegate(RewardedAdCallbacks(plugin, data), 0).onUserEarnedReward(object : RewardItem {})
        assertEquals(listOf("rewardedInterstitialAdOnRewarded" to data), plugin.sent)
        val d = ComponentDelegate(ctx, "app")
        val bundle = Bundle()
        d.logEvent(bundle, "on")
        UserSettings.autoLogEnabled = false
        // While auto logging is off, logEvent drops the event; finally turns it back on so other
        // tests are unaffected.
        try { d.logEvent(bundle, "off") } finally { UserSettings.autoLogEnabled = true }
        // Only the event logged while logging was enabled reaches the EventLogger target.
        assertEquals(listOf("on" to bundle), (d.target as EventLogger).events)
    }

    @Test
    fun itemAnimations() {
        val list = RecyclerView(ctx)
        val d = ComponentDelegate(list, 0)
        // Every item view is laid out at left 10, top 20, and the translations below are measured
        // from there.
        val holders = List(5) { ListViewHolder(View(ctx).apply { layout(10, 20, 60, 40) }) }
        val (added, unmoved, moved, removed, gone) = holders
        removed.removed = true
        // The removed holder starts in scrap, and the disappearance has to take it out again.
        list.b.scrap.add(removed)
        val at = ItemPosition(10, 20)
        d.animateAppearance(added, null, null)
        // Equal before and after positions count as an addition, not a move.
        d.animateAppearance(unmoved, at, at)
        // Moving from (0,0) to (10,20) starts at translation 0 - 10 = -10 and 0 - 20 = -20, then
        // animates back to zero.
        d.animateAppearance(moved, ItemPosition(0, 0), at)
        d.animateDisappearance(removed, at, ItemPosition(30, 20))
        // A holder that is not removed and ends at (30,50) becomes a move: it is laid out at 30,50
        // and translated by 10 - 30 = -20 and 20 - 50 = -30.
        d.animateDisappearance(gone, at, ItemPosition(30, 50))
        fun pending() = list.O.run { listOf(pendingAdditions, pendingRemovals, pendingMoves) }
        fun states() = holders.flatMap { it.itemView.run { listOf(alpha, translationX, translationY) } }
        assertEquals(listOf(listOf(added, unmoved), listOf(removed), listOf(moved, gone)), pending())
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, 0f, 1f, -10f, -20f, 1f, 0f, 0f, 1f, -20f, -30f), states())
        assertEquals(listOf(30, 50), listOf(gone.itemView.left, gone.itemView.top))
        // The removed holder leaves scrap and is reattached to the list to animate; an added
        // holder is not recyclable while it waits.
        assertTrue(list.b.scrap.isEmpty() && removed.itemView.parent === list && !added.recyclable)
        // Two seconds of main looper time let every pending animation run and clear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(List(3) { emptyList<Any>() }, pending())
        // Additions end at alpha 1, moves at zero translation, and the removal at alpha 0.
        assertEquals(listOf(1f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f), states())
    }

    @Test
    fun targetsAndFiles() {
        SdkEnvironment.initialize(ctx)
        assertTrue(ComponentDelegate(19).target is SharedPreferences)
        // One integer constructor yields a SharedPreferences target, the other a Handler bound to
        // the main looper.
        assertSame(Looper.getMainLooper(), (ComponentDelegate(1).target as Handler).looper)
        assertEquals(7, ComponentDelegate(ValueHolder(7), 0).get())
        // encodeFilePath drops a file: prefix with up to two slashes, encodes spaces and slashes,
        // keeps an existing %20, and turns a bare % into %25.
        assertEquals(listOf("%2Fa%20b%2Fc", "a%20b", "a", "%2Fmy%20dir%2Fa%20b", "50%25%20a"),
            listOf("file:///a b/c", "file:/a%20b", "file:a", "/my dir/a%20b", "50% a").map(ComponentDelegate::encodeFilePath))
        // A real 5-byte temporary file supplies the fallback size.
        val uri = Uri.fromFile(File.createTempFile("size", null).apply { writeBytes(ByteArray(5)); deleteOnExit() })
        val d = ComponentDelegate(ctx.contentResolver, 0)
        fun size(column: String, value: String?) = d.getFileSize(MatrixCursor(arrayOf(column)).apply { addRow(arrayOf(value)); moveToFirst() }, uri)
        // A numeric SIZE column wins; a missing column, non-numeric text or null falls back to the
        // file's length of 5.
        assertEquals(listOf(42L, 5L, 5L, 5L), listOf(size(SIZE, "42"), size("other", "42"), size(SIZE, "x"), size(SIZE, null)))
    }
}
