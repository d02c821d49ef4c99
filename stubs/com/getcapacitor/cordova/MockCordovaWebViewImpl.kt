// Stand-in for Capacitor's Cordova web view bridge: runs scripts in its WebView.
package com.getcapacitor.cordova

import android.webkit.ValueCallback
import android.webkit.WebView

class MockCordovaWebViewImpl(val webView: WebView) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun a(impl: MockCordovaWebViewImpl, js: String, callback: ValueCallback<*>?) =
            impl.webView.evaluateJavascript(js, callback as ValueCallback<String>?)
    }
}
