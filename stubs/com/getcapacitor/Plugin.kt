// Stand-in for Capacitor's Plugin: keeps each event it sends to the web layer's listeners.
package com.getcapacitor

open class Plugin {
    val sent = ArrayList<Pair<String, JSObject?>>()

    fun notifyListeners(eventName: String, data: JSObject?) {
        // Only records the event here, unlike Capacitor's Plugin, which passes it on to the web
        // layer's registered listeners.
        sent.add(eventName to data)
    }
}
