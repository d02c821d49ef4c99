/*
 * Turns a raw IBinder into the service interface object, which DeathLinker casts to IInterface.
 */
package service;

import android.os.IBinder;

public interface BinderConverter {
  Object asInterface(IBinder iBinder);
}
