// Stand-in for a Play services helper class: a hash chain step and sign-in error logging.
package com.google.android.gms.internal.ads;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuthException;

public final class b_2 {
  /** One step of a 31-based hash chain. */
  public static int d(String s, int a, int b) {
    return (s.hashCode() + a) * b;
  }

  /** Logs e2 under tag; gives e3's error code, if any. */
  public static String i(Exception e, String tag, Exception e2, Exception e3) {
    Log.e(tag, e.getMessage(), e2);
    return e3 instanceof FirebaseAuthException ? ((FirebaseAuthException) e3).errorCode : null;
  }
}
