/*
 * Logs connection events under one tag: info messages, and errors together with their throwable.
 */
package service;

import android.util.Log;

public final class ServiceLogger {
  public void info(String message) {
    Log.i("ServiceConnection", message);
  }

  public void error(Throwable t, String message) {
    Log.e("ServiceConnection", message, t);
  }
}
