/*
 * Tests how consent callbacks and PluginTaskListener settle a Capacitor PluginCall. Successes
 * resolve the call with JSON built from the task result, and failures reject it with the error's
 * message. A listener takes a call and an integer kind, and the same outcome is shaped differently
 * for different kinds. The signed-in and failed tasks in the fields are reused across tests.
 */
package consent;

import static org.junit.Assert.*;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.community.admob.consent.AdConsentExecutor;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import userconsent.ConsentError;

@RunWith(RobolectricTestRunner.class)
public class PluginTaskListenerTest {
  private final AdConsentExecutor executor = new AdConsentExecutor("REQUIRED", true);
  private final Task signedIn = new Task(new AuthResult(new FirebaseUser("u1", "a@b.c"),
      new AuthCredential("g"), new AdditionalUserInfo(true)), null);
  private final Task failed = new Task(null, new FirebaseAuthException("ERROR_X", "bad"));

  private static PluginCall call() {
    return new PluginCall(new JSObject());
  }

  /**
   * One completion is run through a fresh listener, and the call is returned so its resolved or
   * rejected state can be read.
   */
  private static PluginCall complete(int kind, Task task) {
    PluginCall call = call();
    new PluginTaskListener(call, kind).onComplete(task);
    return call;
  }

  @Test
  public void consentFlowResolvesAndFailuresReject() throws Exception {
    PluginCall call = call();
    new ConsentInfoCallback(executor, call).onConsentInfoUpdateSuccess();
    // The resolved status comes from the executor's configured value.
    assertEquals("REQUIRED", call.resolved.getString("status"));
    PluginCall dismissed = call();
    new ConsentInfoCallback(executor, dismissed)
        .onConsentFormLoadSuccess(l -> l.onConsentFormDismissed(new ConsentError(1, "dismiss")));
    assertEquals("dismiss", dismissed.rejectMessage);
    new PluginTaskListener(call = call(), 0).onConsentFormLoadFailure(new ConsentError(2, "load"));
    assertEquals("load", call.rejectMessage);
    new PluginTaskListener(call = call(), 0).onConsentInfoUpdateFailure(new ConsentError(3, "info"));
    assertEquals("info", call.rejectMessage);
  }

  @Test
  public void completedSignInResolves() throws Exception {
    // Kinds 8 and 0 both resolve the full result: user, credential and additional user info.
    for (int kind : new int[] {8, 0}) {
      JSONObject r = complete(kind, signedIn).resolved;
      assertEquals("u1", r.getJSONObject("user").getString("uid"));
      assertEquals("g", r.getJSONObject("credential").getString("providerId"));
      assertTrue(r.getJSONObject("additionalUserInfo").getBoolean("isNewUser"));
    }
    JSONObject user = complete(9, signedIn).resolved;
    // Kind 9 resolves only the user object.
    assertEquals(1, user.length());
    assertEquals("a@b.c", user.getJSONObject("user").getString("email"));
    JSONObject none = complete(9, new Task(new AuthResult(null, null, null), null)).resolved;
    // With no user, the key is still present and holds JSON null.
    assertTrue(none.has("user") && none.isNull("user"));
  }

  @Test
  public void failuresRejectAndReviewRoutes() {
    PluginCall call = complete(0, failed);
    assertEquals("bad", call.rejectMessage);
    // A FirebaseAuthException supplies its error code as the reject code.
    assertEquals("ERROR_X", call.rejectCode);
    // Kind 3 resolves even when the task carries neither a result nor an exception.
    assertNotNull(complete(3, new Task(null, null)).resolved);
    assertEquals("bad", complete(3, failed).rejectMessage);
    for (int kind : new int[] {2, 5, 7}) {
      new PluginTaskListener(call = call(), kind).onFailure(new Exception("no " + kind));
      assertEquals("no " + kind, call.rejectMessage);
    }
    // onSuccess with null still resolves the call.
    new PluginTaskListener(call = call(), 2).onSuccess(null);
    assertNotNull(call.resolved);
  }
}
