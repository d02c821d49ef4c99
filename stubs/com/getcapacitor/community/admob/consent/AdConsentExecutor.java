// Stand-in for the AdMob plugin's consent executor: a given consent status and form availability.
package com.getcapacitor.community.admob.consent;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import consent.ConsentFormCallback;
import consent.ConsentInfoCallback;
import userconsent.ConsentError;
import userconsent.ConsentFormHandle;

public class AdConsentExecutor {
  public final String status;
  public final boolean formAvailable;

  /**
   * Status and form availability are fixed values passed in here; the real plugin reads them from
   * Google's consent SDK.
   */
  public AdConsentExecutor(String status, boolean formAvailable) {
    this.status = status;
    this.formAvailable = formAvailable;
  }

  public static void a(AdConsentExecutor executor, PluginCall call) {
    if (executor.formAvailable && "REQUIRED".equals(executor.status)) {
      // Loads a stand-in form that, shown, is dismissed with no error.
      new ConsentInfoCallback(executor, call).onConsentFormLoadSuccess(l -> l.onConsentFormDismissed(null));
    } else {
      b(executor, call, null);
    }
  }

  public static void e(AdConsentExecutor executor, PluginCall call, ConsentFormHandle form) {
    form.show(new ConsentFormCallback(executor, call));
  }

  public static void b(AdConsentExecutor executor, PluginCall call, ConsentError error) {
    if (error == null) {
      call.resolve(new JSObject().put("status", executor.status));
    } else {
      call.reject(error.message);
    }
  }

  public static void c(PluginCall call, ConsentError error) {
    call.reject(error.message);
  }

  public static void f(PluginCall call, ConsentError error) {
    call.reject(error.message);
  }
}
