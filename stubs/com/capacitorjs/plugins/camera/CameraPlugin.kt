// Stand-in for Capacitor's camera plugin: goes on only when the camera permission is granted.
package com.capacitorjs.plugins.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.getcapacitor.PluginCall

class CameraPlugin(val context: Context) {
    companion object {
        /** Rejects the call unless the camera permission is granted to the plugin's context, else resolves. */
        fun c(plugin: CameraPlugin, call: PluginCall, permissions: List<String?>?) {
            if (plugin.context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                call.resolve()
            } else {
                call.reject("User denied access to camera")
            }
        }
    }
}
