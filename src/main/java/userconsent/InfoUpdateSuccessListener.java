/*
 * Called without arguments once consent information has been updated.
 */
package userconsent;

public interface InfoUpdateSuccessListener {
  void onConsentInfoUpdateSuccess();
}
