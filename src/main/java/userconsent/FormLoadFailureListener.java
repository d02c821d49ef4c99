/*
 * Receives the ConsentError when a consent form fails to load.
 */
package userconsent;

public interface FormLoadFailureListener {
  void onConsentFormLoadFailure(ConsentError error);
}
