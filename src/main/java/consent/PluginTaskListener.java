/*
 * One listener type serves several async callbacks, and kind chooses the plugin handler.
 * Completions go to in-app review for kind 3 and otherwise resolve or reject a Firebase
 * authentication call. Failures route by kind to in-app review or app update, while the two
 * consent failures and task success each have a single handler whatever the kind.
 */
package consent;

import authresults.AuthResultMapper;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.community.admob.consent.AdConsentExecutor;
import com.getcapacitor.community.inappreview.InAppReview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import io.capawesome.capacitorjs.plugins.appupdate.AppUpdatePlugin;

import org.json.JSONObject;

import userconsent.ConsentError;
import userconsent.FormLoadFailureListener;
import userconsent.InfoUpdateFailureListener;

public final class PluginTaskListener implements InfoUpdateFailureListener, FormLoadFailureListener, OnFailureListener, OnCompleteListener, OnSuccessListener {
  public final int kind;
  public final PluginCall call;

  public PluginTaskListener(PluginCall call, int kind) {
    this.kind = kind;
    this.call = call;
  }

  @Override
  public void onComplete(Task task) {
    // Kind 3 receives the whole task, successful or not; every other kind treats the result as an
    // AuthResult.
    switch (kind) {
    case 3:
      InAppReview.a(call, task);
      break;
    default:
      // Kind 8 and the default build the same sign-in result, passing null for the four middle
      // arguments; kind 9 returns only the user.
      if (task.isSuccessful()) {
        switch (kind) {
        case 8:
          AuthResult result = (AuthResult) task.getResult();
          call.resolve(AuthResultMapper.buildSignInResult(result.getUser(), result.getCredential(), null, null, null, null, result.getAdditionalUserInfo()));
          break;
        case 9:
          Object user = AuthResultMapper.buildUserResult(((AuthResult) task.getResult()).getUser());
          JSObject object = new JSObject();
          // A null user becomes JSONObject.NULL, so the resolved object always has a user key.
          object.put("user", user == null ? JSONObject.NULL : user);
          call.resolve(object);
          break;
        default:
          result = (AuthResult) task.getResult();
          call.resolve(AuthResultMapper.buildSignInResult(result.getUser(), result.getCredential(), null, null, null, null, result.getAdditionalUserInfo()));
          break;
        }
      } else {
        Exception exception = task.getException();
        String code = com.google.android.gms.internal.ads.b_2.i(exception, "FirebaseAuthentication", exception, exception);
        call.reject(exception.getMessage(), code);
      }
      break;
    }
  }

  @Override
  public void onConsentFormLoadFailure(ConsentError error) {
    AdConsentExecutor.c(call, error);
  }

  @Override
  public void onConsentInfoUpdateFailure(ConsentError error) {
    AdConsentExecutor.f(call, error);
  }

  @Override
  public void onFailure(Exception exception) {
    // Only kinds 2 and 5 reach in-app review; any other kind, even 3, goes to app update.
    switch (kind) {
    case 2:
      InAppReview.d(call, exception);
      break;
    case 5:
      InAppReview.c(call, exception);
      break;
    default:
      AppUpdatePlugin.c(call, exception);
      break;
    }
  }

  @Override
  public void onSuccess(Object result) {
    // The success value is cast to Void, so this listener suits tasks whose result type is Void.
    InAppReview.b(call, (Void) result);
  }
}
