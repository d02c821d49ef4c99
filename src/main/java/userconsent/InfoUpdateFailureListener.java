/*
 * Receives the ConsentError when updating consent information fails.
 */
package userconsent;

public interface InfoUpdateFailureListener {
  void onConsentInfoUpdateFailure(ConsentError error);
}
