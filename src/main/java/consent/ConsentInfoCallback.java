/*
 * Success listener for two consent steps that share one executor and plugin call: an info update
 * success goes to AdConsentExecutor.a, and a loaded form goes with its handle to
 * AdConsentExecutor.e.
 */
package consent;

import com.getcapacitor.PluginCall;
import com.getcapacitor.community.admob.consent.AdConsentExecutor;

import userconsent.ConsentFormHandle;
import userconsent.FormLoadSuccessListener;
import userconsent.InfoUpdateSuccessListener;

public final class ConsentInfoCallback implements InfoUpdateSuccessListener, FormLoadSuccessListener {
  public final AdConsentExecutor executor;
  public final PluginCall call;

  public ConsentInfoCallback(AdConsentExecutor executor, PluginCall call) {
    this.executor = executor;
    this.call = call;
  }

  @Override
  public void onConsentFormLoadSuccess(ConsentFormHandle form) {
    AdConsentExecutor.e(this.executor, this.call, form);
  }

  @Override
  public void onConsentInfoUpdateSuccess() {
    // Info-update success carries no payload, so only the executor and call are passed on.
    AdConsentExecutor.a(this.executor, this.call);
  }
}
