// Stand-in for Firebase's AuthCredential: the provider a user signed in with.
package com.google.firebase.auth;

public class AuthCredential {
  public final String provider;

  public AuthCredential(String provider) {
    this.provider = provider;
  }
}
