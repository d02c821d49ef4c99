// Stand-in for the in-app review plugin: settles the call with the review flow's outcome.
package com.getcapacitor.community.inappreview;

import com.getcapacitor.PluginCall;
import com.google.android.gms.tasks.Task;

public class InAppReview {
  public static void a(PluginCall call, Task task) {
    if (task.isSuccessful()) {
      call.resolve();
    } else {
      call.reject(task.getException().getMessage());
    }
  }

  public static void b(PluginCall call, Void result) {
    call.resolve();
  }

  public static void c(PluginCall call, Exception e) {
    call.reject(e.getMessage());
  }

  public static void d(PluginCall call, Exception e) {
    call.reject(e.getMessage());
  }
}
