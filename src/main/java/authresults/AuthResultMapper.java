/*
 * Converts Firebase sign-in objects into Capacitor JSObject maps.
 */
package authresults;

import com.getcapacitor.JSObject;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;

public final class AuthResultMapper {
  public static JSObject buildUserResult(FirebaseUser user) {
    // A null user gives null, which buildSignInResult turns into a JSON null entry.
    return user == null ? null : new JSObject().put("uid", user.uid).put("email", user.email);
  }

  /** {user, credential, additionalUserInfo}, each null when absent; null strings are left out. */
  public static JSObject buildSignInResult(FirebaseUser user, AuthCredential credential, String idToken,
      String nonce, String accessToken, String serverAuthCode, AdditionalUserInfo info) {
    // The credential object exists only when credential is non-null; tokens passed without a
    // credential are dropped.
    JSObject cred = credential == null ? null : new JSObject().put("providerId", credential.provider)
        .put("idToken", idToken).put("nonce", nonce).put("accessToken", accessToken)
        .put("serverAuthCode", serverAuthCode);
    JSObject infoResult = info == null ? null : new JSObject().put("isNewUser", (Object) info.newUser);
    // orNull keeps all three keys present: with no user and no info, the result is {"user": null,
    // "credential": {...}, "additionalUserInfo": null}.
    return new JSObject().put("user", orNull(buildUserResult(user))).put("credential", orNull(cred))
        .put("additionalUserInfo", orNull(infoResult));
  }

  private static Object orNull(Object o) {
    // JSONObject.NULL is the JSON null value; putting a Java null would remove the key instead.
    return o == null ? JSONObject.NULL : o;
  }
}
