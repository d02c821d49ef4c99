/*
 * Deferred task whose target type depends on kind: a ServiceConnectionManager for 0, whose
 * connection is released by one caller, and a ManagerConnection otherwise, whose manager unlinks
 * the death recipient and forgets the interface.
 */
package service;

import binding.ManagerConnection;

public final class ServiceUnbinder extends ServiceTask {
  public final Object target;
  public final int kind;

  public ServiceUnbinder(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  // kind 0 releases the service connection, any other kind drops the death link.
  @Override
  public final void run() {
    switch (kind) {
      case 0:
        ServiceConnectionManager service = (ServiceConnectionManager) target;
        synchronized (service.lock) {
          // The connection stays open while the decremented count is still positive: 3 becomes 2
          // and only logs, 1 becomes 0 and unbinds, and a count already at 0 is left alone and
          // also unbinds.
          if (service.activeCalls.get() > 0
              && service.activeCalls.decrementAndGet() > 0) {
            service.logger.info("Leaving the connection open for other ongoing calls.");
          } else {
            // With no interface set, unbinding is skipped but handleUnbound still runs.
            if (service.serviceInterface != null) {
              service.logger.info("Unbind from service.");
              service.context.unbindService(service.connection);
              service.bindingInProgress = false;
              service.serviceInterface = null;
              service.connection = null;
            }
            service.handleUnbound();
          }
        }
        break;
      default:
        ServiceConnectionManager manager = ((ManagerConnection) target).manager;
        manager.logger.info("unlinkToDeath");
        // serviceInterface must be non-null here; it is cleared right after, along with the
        // in-progress flag.
        manager.serviceInterface.asBinder().unlinkToDeath(manager.deathRecipient, 0);
        manager.serviceInterface = null;
        manager.bindingInProgress = false;
        break;
    }
  }
}
