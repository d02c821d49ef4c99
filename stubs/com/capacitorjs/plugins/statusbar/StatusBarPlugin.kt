// Stand-in for Capacitor's status bar plugin: lays its activity's content under the status bar or not.
package com.capacitorjs.plugins.statusbar

import android.app.Activity
import android.view.View
import com.getcapacitor.PluginCall

class StatusBarPlugin(val activity: Activity) {
    companion object {
        /** Sets whether the status bar overlays the content, then resolves. */
        @Suppress("DEPRECATION")
        fun g(plugin: StatusBarPlugin, overlay: Boolean, call: PluginCall?) {
            val decor = plugin.activity.window.decorView
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decor.systemUiVisibility = if (overlay) decor.systemUiVisibility or flags else decor.systemUiVisibility and flags.inv()
            call?.resolve()
        }
    }
}
