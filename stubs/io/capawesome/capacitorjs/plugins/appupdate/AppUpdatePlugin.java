// Stand-in for the app update plugin: rejects a call whose update step failed.
package io.capawesome.capacitorjs.plugins.appupdate;

import com.getcapacitor.PluginCall;

public class AppUpdatePlugin {
  public static void c(PluginCall call, Exception e) {
    call.reject(e.getMessage());
  }
}
