/*
 * Runs one deferred action per call, chosen by the integer kind, after casting the untyped fields
 * target, arg and extra to the types that branch expects. Kinds 0 to 9 each have their own branch,
 * and any other value falls through to the status bar branch. The secondary constructors fix the
 * kind for the camera and event-scheduler cases, so those callers do not pass the number
 * themselves. A mismatch between kind and the stored objects shows up as a ClassCastException when
 * run is called, not at construction.
 */
package app.task

import billing.ResultCallback
import login.SignInHelper
import login.SignInHelperV2
import login.SignInRequest
import loading.InitCallback
import actions.DelayedAction
import actions.JobInfo
import handlers.ClickAction
import fonts.FontRequestLoader
import jobs.ScheduleRunnable
import app.upload.ComponentDelegate
import queries.QueryParams
import events.EventRecord
import events.TransportEvent
import host.ActivityHost
import products.ProductDetailsItem
import scheduler.EventScheduler
import predraw.PreDrawHelper
import predraw.PreDrawHelperApi31
import predraw.PreDrawListener
import views.ViewController
import views.ViewListener
import exceptions.AuthException
import exceptions.AuthFailure

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ValueCallback

import androidx.emoji2.text.k_2

import cc.fovea.PurchasePlugin

import com.capacitorjs.plugins.camera.CameraPlugin
import com.capacitorjs.plugins.statusbar.StatusBarPlugin
import com.getcapacitor.PluginCall
import com.getcapacitor.community.admob.rewarded.AdRewardExecutor
import com.getcapacitor.community.admob.rewardedinterstitial.AdRewardInterstitialExecutor
import com.getcapacitor.cordova.MockCordovaWebViewImpl
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.internal.play_billing.zzbw

import java.util.concurrent.ThreadPoolExecutor

/**
 * Runnable that performs one of several deferred actions, selected by [kind].
 */
class DispatchTask(val target: Any?, val arg: Any?, val extra: Any?, val kind: Int) : Runnable {

    /**
     * Fixes kind to 4, so run sends the plugin, the call and the list, stored as target, arg and
     * extra, to the CameraPlugin branch.
     */
    constructor(plugin: CameraPlugin, call: PluginCall, list: List<String>?) : this(plugin, call, list, 4)

    /**
     * Fixes kind to 8 and stores the transport event as extra, which is the field the scheduler
     * branch reads it from.
     */
    constructor(scheduler: EventScheduler, record: EventRecord, info: JobInfo, event: TransportEvent?) : this(scheduler, record, event, 8)

    override fun run() {
        when (kind) {
            // Kind 0 checks the plugin's stored billing result first. Any nonzero response code is
            // passed to the listener with a null product list, and the method returns without
            // sending a query.
            0 -> {
                val plugin = target as PurchasePlugin
                val responseCode = plugin.g.responseCode
                val listener = arg as ProductDetailsListener
                if (responseCode != 0) {
                    Log.d("CdvPurchase", "queryProductDetailsAsync() -> Failed: " + PurchasePlugin.h(plugin.g))
                    listener.onProductDetailsResult(plugin.g, null)
                    return
                }
                Log.d("CdvPurchase", "queryProductDetailsAsync() -> Success")
                val params = QueryParams(15, false)
                val list = extra as List<*>?
                if (list == null || list.isEmpty()) {
                    throw IllegalArgumentException("Product list cannot be empty.")
                }
                // Collects the type of every product except "play_pass_subs" items. For example,
                // two "subs" items plus one "play_pass_subs" item give a set of size 1 and pass,
                // while a "subs" item with an "inapp" item gives size 2 and throws.
                val productTypes = HashSet<String>()
                for (item in list as List<ProductDetailsItem>) {
                    if ("play_pass_subs" != item.productType) {
                        productTypes.add(item.productType)
                    }
                }
                if (productTypes.size > 1) {
                    throw IllegalArgumentException("All products should be of the same product type.")
                }
                params.productList = zzbw.zzj(list)
                // A null result from the conversion is rejected before the query is sent.
                if (params.productList == null) {
                    throw IllegalArgumentException("Product list must be set to a non empty list.")
                }
                // The query runs asynchronously, and the listener is wrapped in a ResultCallback
                // so the results reach it through that wrapper.
                plugin.b.queryProductDetailsAsync(ResultCallback(params), ResultCallback(listener, 9))
                return
            }
            // Kind 1: if handleResponse throws AuthException, onComplete is called with a null
            // response and the exception instead, so onComplete runs exactly once on either path.
            1 -> {
                val helper = target as SignInHelper
                val request = arg as SignInRequest
                val response = extra as Bundle?
                try {
                    helper.handleResponse(request, response)
                    helper.onComplete(request, response, null)
                    return
                } catch (e: AuthException) {
                    helper.onComplete(request, null, e)
                    return
                }
            }
            // Kind 2: handleSuccess runs only when processResponse returns normally. An
            // AuthFailure reports its request error's type, message and code, with the code turned
            // into a string. Any other AuthException reports only its message, with a null type
            // and a null code.
            2 -> {
                val helperV2 = target as SignInHelperV2
                val requestV2 = arg as SignInRequest
                val responseV2 = extra as Bundle?
                try {
                    helperV2.processResponse(requestV2, responseV2)
                    helperV2.handleSuccess(requestV2, responseV2)
                    return
                } catch (e: AuthFailure) {
                    val requestError = e.requestError
                    helperV2.handleError(requestV2, requestError.errorType, requestError.errorMessage(), requestError.errorCode.toString())
                    return
                } catch (e: AuthException) {
                    helperV2.handleError(requestV2, null, e.message, null)
                    return
                }
            }
            3 -> {
                // Kind 3: the delegate's target must be a Context, because the font configuration
                // is created from it.
                val emojiDelegate = target as ComponentDelegate
                val initCallback = arg as InitCallback
                val executor = extra as ThreadPoolExecutor?
                try {
                    val fontConfig = FontRequestLoader.createFontConfig(emojiDelegate.target as Context)
                    if (fontConfig != null) {
                        val loader = fontConfig.b
                        // Assigns the executor while holding the lock on loader.d, and only then
                        // calls loader.d with initCallback and the executor wrapped in k_2.
                        synchronized(loader.d) {
                            loader.f = executor
                        }
                        loader.d(k_2(initCallback, executor))
                        return
                    }
                    // A null configuration becomes this exception, which the catch below turns
                    // into a failure callback.
                    throw RuntimeException("EmojiCompat font provider not available on this device.")
                } catch (e: Throwable) {
                    // Any throwable, from the font lookup or from this throw, is reported to
                    // initCallback, and the executor is then shut down.
                    initCallback.onFailed(e)
                    executor!!.shutdown()
                    return
                }
            }
            // Kinds 4 to 7 hand the three fields straight to static methods on the owning classes,
            // cast to the parameter types those methods take.
            4 -> {
                CameraPlugin.c(target as CameraPlugin, arg as PluginCall, extra as List<String?>?)
                return
            }
            5 -> {
                AdRewardExecutor.a(target as AdRewardExecutor, arg as PluginCall, extra as BiConsumer<*, *>?)
                return
            }
            6 -> {
                AdRewardInterstitialExecutor.a(target as AdRewardInterstitialExecutor, arg as PluginCall, extra as BiConsumer<*, *>?)
                return
            }
            7 -> {
                MockCordovaWebViewImpl.a(target as MockCordovaWebViewImpl, arg as String, extra as ValueCallback<*>?)
                return
            }
            8 -> {
                // Kind 8 looks up the backend by the record's backend name. An unregistered name
                // only logs a warning, and the event is dropped.
                val eventRecord = arg as EventRecord
                val backendName = eventRecord.backendName
                val transportEvent = extra as TransportEvent?
                val eventScheduler = target as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    val backend = eventScheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        return
                    }
                    // The backend decorates the event, and the rest of the work is queued on the
                    // scheduler's executor as a kind-1 ScheduleRunnable, so this run returns
                    // without waiting for it. Exceptions from the lookup, decorate or execute are
                    // logged and not rethrown.
                    val decorated = backend.decorate(transportEvent)
                    eventScheduler.executor.execute(ScheduleRunnable(eventScheduler, eventRecord, decorated, 1))
                    return
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    return
                }
            }
            9 -> {
                val viewController = target as ViewController
                val mainActivity = arg as ActivityHost
                // Uses PreDrawHelperApi31 on API level 31 (S) and above, and the base
                // PreDrawHelper below that.
                val preDrawHelper: PreDrawHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PreDrawHelperApi31(mainActivity)
                } else {
                    PreDrawHelper(mainActivity)
                }
                preDrawHelper.install()
                preDrawHelper.setCondition(ClickAction(viewController, 23))
                // Sets an exit action only for a positive duration, so a duration of 0 leaves the
                // helper without one.
                if (viewController.settings.duration.toInt() > 0) {
                    preDrawHelper.setExitAction(DelayedAction(9, viewController, mainActivity))
                }
                val contentView = mainActivity.findViewById<View>(android.R.id.content)
                viewController.contentView = contentView
                // Stores the root content view and a new pre-draw listener on the controller, then
                // registers that same stored listener with the view's tree observer.
                viewController.preDrawListener = PreDrawListener(viewController, extra as ViewListener?)
                contentView.viewTreeObserver.addOnPreDrawListener(viewController.preDrawListener)
                return
            }
            else -> {
                // Any kind outside 0 to 9, including negative values, arrives here and is treated
                // as a status bar call.
                StatusBarPlugin.g(target as StatusBarPlugin, arg as Boolean, extra as PluginCall?)
                return
            }
        }
    }
}
