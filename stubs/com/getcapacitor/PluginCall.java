// Stand-in for Capacitor's PluginCall: the options of one call from the web layer, and how it ended.
package com.getcapacitor;

public class PluginCall {
  private final JSObject data;
  /** What the call was resolved with (an empty object for a plain resolve), or null. */
  public JSObject resolved;
  /** The message and code the call was rejected with, or null. */
  public String rejectMessage;
  public String rejectCode;

  public PluginCall(JSObject data) {
    this.data = data;
  }

  public String getString(String name) {
    return data.isNull(name) ? null : data.optString(name);
  }

  public Boolean getBoolean(String name) {
    return data.isNull(name) ? null : data.optBoolean(name);
  }

  public void resolve() {
    resolve(new JSObject());
  }

  public void resolve(JSObject result) {
    // Only records the result here, unlike Capacitor, which sends it back to the web caller.
    resolved = result;
  }

  public void reject(String message) {
    reject(message, null);
  }

  public void reject(String message, String code) {
    rejectMessage = message;
    rejectCode = code;
  }
}
