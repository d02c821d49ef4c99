// Stand-in for Firebase's AdditionalUserInfo: whether a sign-in created the user.
package com.google.firebase.auth;

public class AdditionalUserInfo {
  public final boolean newUser;

  public AdditionalUserInfo(boolean newUser) {
    this.newUser = newUser;
  }
}
