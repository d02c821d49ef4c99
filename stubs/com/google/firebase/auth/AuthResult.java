// Stand-in for Firebase's AuthResult: the outcome of a sign-in.
package com.google.firebase.auth;

/**
 * Firebase's AuthResult is an interface; this stub is a class built directly from three given
 * values.
 */
public class AuthResult {
  private final FirebaseUser user;
  private final AuthCredential credential;
  private final AdditionalUserInfo info;

  public AuthResult(FirebaseUser user, AuthCredential credential, AdditionalUserInfo info) {
    this.user = user;
    this.credential = credential;
    this.info = info;
  }

  public FirebaseUser getUser() {
    return user;
  }

  public AuthCredential getCredential() {
    return credential;
  }

  public AdditionalUserInfo getAdditionalUserInfo() {
    return info;
  }
}
