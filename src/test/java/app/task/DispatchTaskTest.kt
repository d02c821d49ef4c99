/*
 * Exercises DispatchTask, which is built with a target object and its arguments and performs one
 * action when run() is called. The targets cover billing queries, sign-in responses, Capacitor
 * plugin calls, the splash screen and event scheduling, and the file also covers the emoji font
 * load started through ComponentDelegate. Each test builds the target, runs the task on the test
 * thread, then checks what the target, the listener or the Robolectric shadows recorded. The main
 * looper is advanced by hand only where work is posted for later, as in the splash test.
 */
package app.task

import actions.JobInfo
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import app.upload.ComponentDelegate
import backends.TransportBackend
import cc.fovea.PurchasePlugin
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.capacitorjs.plugins.camera.CameraPlugin
import com.capacitorjs.plugins.statusbar.StatusBarPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.community.admob.rewarded.AdRewardExecutor
import com.getcapacitor.community.admob.rewardedinterstitial.AdRewardInterstitialExecutor
import com.getcapacitor.cordova.MockCordovaWebViewImpl
import com.google.android.gms.common.util.BiConsumer
import events.EventRecord
import events.TransportEvent
import host.ActivityHost
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.LogRecord
import loader.LoadCallback
import login.SignInHelper
import login.SignInHelperV2
import login.SignInRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import products.ProductDetailsItem
import scheduler.EventScheduler
import views.ViewController
import views.ViewListener

/**
 * DEPRECATION is suppressed because the status bar checks read View.systemUiVisibility and its
 * SYSTEM_UI_FLAG constants.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /**
     * Robolectric's application; emojiFont changes its package manager shadow by registering a
     * font provider.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun productQuery() {
        // Each listener callback is stored as a result/details pair, so the test can check both
        // how many answers arrived and what each one held.
        val answers = ArrayList<Pair<BillingResult, List<Any>?>>()
        val listener = ProductDetailsListener { r, d -> answers.add(r to d) }
        val client = BillingClient()
        val item = ProductDetailsItem("a", "inapp")
        // A non-zero response code: the query must answer with it and a null details list.
        val down = BillingResult(3, "unavailable")
        DispatchTask(PurchasePlugin(down, client), listener, listOf(item), 0).run()
        val ok = PurchasePlugin(BillingResult(0, ""), client)
        // An empty item list and a list that mixes the inapp and subs types are both rejected with
        // IllegalArgumentException, and neither reaches the listener.
        for (bad in listOf(emptyList(), listOf(item, ProductDetailsItem("b", "subs")))) {
            assertThrows(IllegalArgumentException::class.java) { DispatchTask(ok, listener, bad, 0).run() }
        }
        // Only the unavailable-service answer was recorded, so neither rejected list produced a
        // callback.
        assertEquals(listOf(down to null), answers)
        // An inapp item combined with a play_pass_subs item is accepted, unlike the inapp/subs mix
        // above.
        val good = listOf(item, ProductDetailsItem("p", "play_pass_subs"))
        DispatchTask(ok, listener, good, 0).run()
        // The stub client knows neither product, so the answer has code 0, a message listing both
        // ids in order, and an empty list rather than null.
        assertEquals(BillingResult(0, "Unknown products: a, p") to emptyList<Any>(), answers[1])
    }

    /**
     * Int values go in with putInt and every other value is cast to String, so any other type
     * throws ClassCastException.
     */
    private fun bundle(vararg pairs: Pair<String, Any>) = Bundle().apply {
        for ((k, v) in pairs) if (v is Int) putInt(k, v) else putString(k, v as String)
    }

    @Test
    fun signIn() {
        val request = SignInRequest()
        val v1 = SignInHelper()
        DispatchTask(v1, request, bundle("token" to "t1"), 1).run()
        assertEquals("t1", v1.token)
        // An error response sets the earlier token back to null and keeps the error message.
        DispatchTask(v1, request, bundle("error" to "denied"), 1).run()
        assertEquals(null to "denied", v1.token to v1.error!!.message)
        val v2 = SignInHelperV2()
        DispatchTask(v2, request, bundle("token" to "t2"), 2).run()
        assertEquals("t2", v2.token)
        // The second helper stores error_type, error and error_code as a list of strings, so the
        // int 7 comes back as "7".
        DispatchTask(v2, request, bundle("error_type" to "server", "error" to "bad", "error_code" to 7), 2).run()
        assertEquals(listOf("server", "bad", "7"), v2.error)
        // A bundle with neither a token nor an error still fails, with a null type, a null code
        // and a fixed message.
        DispatchTask(v2, request, Bundle(), 2).run()
        assertEquals(listOf(null, "No token in the sign-in response", null), v2.error)
    }

    /** Starts the emoji font load as the app does; returns what was heard once the pool's thread ended. */
    private fun loadFont(): String? {
        // The callback arrives on another thread, so the latch makes the test wait for it, for up
        // to five seconds below.
        val done = CountDownLatch(1)
        var heard: String? = null
        var thread: Thread? = null
        ComponentDelegate(app, 3).d(object : LoadCallback {
            // Success is routed into onFailed(null), so both outcomes record the message and the
            // calling thread in one place.
            override fun onLoaded() = onFailed(null)

            override fun onFailed(throwable: Throwable?) {
                // A null throwable, which is the success path, is recorded as "loaded".
                heard = throwable?.message ?: "loaded"
                thread = Thread.currentThread()
                done.countDown()
            }
        })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // The test joins the thread that delivered the callback and expects it to have ended and
        // to be named EmojiCompatInitializer.
        thread!!.join(5000)
        assertFalse(thread!!.isAlive)
        assertEquals("EmojiCompatInitializer", thread!!.name)
        return heard
    }

    @Test
    fun emojiFont() {
        // With no font provider installed, the load fails with this message.
        assertEquals("EmojiCompat font provider not available on this device.", loadFont())
        val provider = ResolveInfo().apply { providerInfo = ProviderInfo().apply { packageName = "fonts.app"; name = "Fonts" } }
        // Registering a provider for the LOAD_EMOJI_FONT action makes the second load succeed.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), provider)
        assertEquals("loaded", loadFont())
    }

    @Test
    fun pluginCalls() {
        val camera = CameraPlugin(app)
        // Each task gets its own call so its resolve or reject can be read back separately; only
        // the first five are compared together.
        val calls = List(6) { PluginCall(JSObject()) }
        // With a null permission list and CAMERA not granted, the call is rejected with the denial
        // message.
        DispatchTask(camera, calls[0], null).run()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Once the shadow grants CAMERA, the same plugin resolves the call.
        DispatchTask(camera, calls[1], listOf(Manifest.permission.CAMERA)).run()
        val events = ArrayList<String>()
        // Only the event names sent by the ad executors are kept; the JSObject payloads are
        // ignored.
        val consumer = BiConsumer<String, JSObject> { name, _ -> events.add(name) }
        DispatchTask(AdRewardExecutor(), calls[2], consumer, 5).run()
        DispatchTask(AdRewardInterstitialExecutor(), calls[3], consumer, 6).run()
        // A fully set-up Activity gives the status bar plugin a real window whose decor view flags
        // can be read.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DispatchTask(StatusBarPlugin(activity), true, calls[4], 10).run()
        // Only the camera call made without permission is rejected; every other call resolves.
        assertEquals(listOf("User denied access to camera", null, null, null, null), calls.take(5).map { it.rejectMessage })
        assertEquals(listOf(false, true, true, true, true), calls.take(5).map { it.resolved != null })
        assertEquals(listOf("rewardedAdLoaded", "rewardedInterstitialAdLoaded"), events)
        // Masking with both flags ignores other visibility bits: true must set both, and false
        // must clear both.
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        assertEquals(flags, activity.window.decorView.systemUiVisibility and flags)
        DispatchTask(StatusBarPlugin(activity), false, calls[5], 11).run()
        assertEquals(0, activity.window.decorView.systemUiVisibility and flags)
        val webView = WebView(app)
        val callback = ValueCallback<String> {}
        // The Cordova web view forwards the script and the very same callback instance to
        // WebView.evaluateJavascript.
        DispatchTask(MockCordovaWebViewImpl(webView), "go()", callback, 7).run()
        assertEquals("go()", shadowOf(webView).lastEvaluatedJavascript)
        assertSame(callback, shadowOf(webView).lastEvaluatedJavascriptCallback)
    }

    @Test
    fun eventScheduling() {
        // This executor runs work on the calling thread, so the store can be checked as soon as
        // schedule returns.
        val scheduler = EventScheduler(Executor { it.run() })
        val event = TransportEvent()
        val decorated = TransportEvent()
        // The backend maps only this exact event, compared by identity, to the decorated one and
        // returns null for anything else.
        scheduler.backendRegistry["cct"] = TransportBackend { if (it === event) decorated else null }
        scheduler.schedule(EventRecord("cct"), JobInfo(), event)
        // The stored value is the backend's decorated event, not the one passed in, paired with 1.
        assertEquals(mapOf(EventRecord("cct") to (decorated to 1)), scheduler.store)
        val logged = ArrayList<String>()
        // The handler is attached after the first schedule, so it captures only the message from
        // the unregistered backend below.
        EventScheduler.LOGGER.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged.add(record.message) }
            override fun flush() {}
            override fun close() {}
        })
        // No backend is registered under "none": the scheduler logs a message and stores nothing
        // new.
        scheduler.schedule(EventRecord("none"), JobInfo(), event)
        assertEquals(listOf("Transport backend 'none' is not registered"), logged)
        assertEquals(1, scheduler.store.size)
    }

    @Test
    fun splash() {
        // Each duration gets a fresh ActivityHost, so listener state cannot carry over between
        // iterations.
        for (duration in listOf(0L, 300L)) {
            val activity = Robolectric.buildActivity(ActivityHost::class.java).setup().get()
            val controller = ViewController(ViewController.Settings(duration))
            var told = 0
            DispatchTask(controller, activity, ViewListener { told++ }, 9).run()
            val observer = controller.contentView!!.viewTreeObserver
            // dispatchOnPreDraw returns true when a listener cancelled the draw, so drawing is
            // held back while the splash shows.
            assertTrue(observer.dispatchOnPreDraw())
            // 400 ms of main looper time passes the 300 ms duration, which gives the timed hide
            // its chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            // Only a positive duration hides the splash by itself; else the app hides it.
            assertEquals(duration == 0L, controller.showing)
            if (controller.showing) {
                // Once showing is cleared, the same pre-draw listener lets the draw through.
                controller.showing = false
                assertTrue(controller.preDrawListener!!.onPreDraw())
            }
            // After the splash is hidden, drawing is no longer cancelled.
            assertFalse(observer.dispatchOnPreDraw())
            // The listener is told exactly once, whichever way the splash was hidden.
            assertEquals(1, told)
        }
    }
}
