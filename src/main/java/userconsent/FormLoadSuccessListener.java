/*
 * Receives the loaded form handle, which callers can then show.
 */
package userconsent;

public interface FormLoadSuccessListener {
  void onConsentFormLoadSuccess(ConsentFormHandle form);
}
