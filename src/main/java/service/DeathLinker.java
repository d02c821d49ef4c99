/*
 * Runs once the service binder arrives: it converts the binder into the manager's service
 * interface, registers the manager's death recipient on it, clears the in-progress flag and then
 * runs and empties the queue of pending tasks.
 */
package service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import binding.ManagerConnection;

public final class DeathLinker extends ServiceTask {
  public final ManagerConnection holder;
  public final IBinder binder;

  public DeathLinker(ManagerConnection holder, IBinder binder) {
    this.holder = holder;
    this.binder = binder;
  }

  @Override
  public final void run() {
    ServiceConnectionManager manager = holder.manager;
    manager.serviceInterface = (IInterface) manager.binderConverter.asInterface(binder);
    manager.logger.info("linkToDeath");
    try {
      manager.serviceInterface.asBinder().linkToDeath(manager.deathRecipient, 0);
    } catch (RemoteException e) {
      // A failed link is only logged, so the interface stays set and the queued tasks still run.
      manager.logger.error(e, "linkToDeath failed");
    }
    manager.bindingInProgress = false;
    // Run the work queued while the service was not yet connected.
    for (Runnable runnable : manager.pendingTasks) {
      runnable.run();
    }
    manager.pendingTasks.clear();
  }
}
