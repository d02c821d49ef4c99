/*
 * Listens for the consent form being dismissed and passes the form error it receives to
 * AdConsentExecutor.b, together with the executor and plugin call captured at construction.
 */
package consent;

import com.getcapacitor.PluginCall;
import com.getcapacitor.community.admob.consent.AdConsentExecutor;

import userconsent.ConsentError;
import userconsent.FormDismissListener;

public final class ConsentFormCallback implements FormDismissListener {
  public final AdConsentExecutor executor;
  public final PluginCall call;

  public ConsentFormCallback(AdConsentExecutor executor, PluginCall call) {
    this.executor = executor;
    this.call = call;
  }

  @Override
  public final void onConsentFormDismissed(ConsentError formError) {
    AdConsentExecutor.b(this.executor, this.call, formError);
  }
}
