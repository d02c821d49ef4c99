// Stand-in for Firebase's FirebaseUser: a signed-in user.
package com.google.firebase.auth;

public class FirebaseUser {
  public final String uid;
  public final String email;

  public FirebaseUser(String uid, String email) {
    this.uid = uid;
    this.email = email;
  }
}
