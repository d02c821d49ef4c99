// Stand-in for Firebase's FirebaseAuthException: a sign-in failure with an error code.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
  public final String errorCode;

  public FirebaseAuthException(String errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }
}
