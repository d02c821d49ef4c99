/*
 * Receives the form's dismissal together with a ConsentError value.
 */
package userconsent;

public interface FormDismissListener {
  void onConsentFormDismissed(ConsentError formError);
}
