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
        Object lock;
        lock = ((ServiceConnectionManager) target).lock;
        // The count check and the teardown happen under one lock, so another holder of the same
        // lock never sees a half-cleared connection.
        synchronized (lock) {
          // Unbinds only when no calls were counted or this was the last one; checking get() first
          // keeps the counter from dropping below zero.
          if (((ServiceConnectionManager) target).activeCalls.get() > 0
              && ((ServiceConnectionManager) target).activeCalls.decrementAndGet() > 0) {
            ((ServiceConnectionManager) target).logger.info("Leaving the connection open for other ongoing calls.");
          } else {
            ServiceConnectionManager service = (ServiceConnectionManager) target;
            if (service.serviceInterface != null) {
              service.logger.info("Unbind from service.");
              ServiceConnectionManager connection = (ServiceConnectionManager) target;
              connection.context.unbindService(connection.connection);
              ServiceConnectionManager cleared = (ServiceConnectionManager) target;
              cleared.bindingInProgress = false;
              cleared.serviceInterface = null;
              cleared.connection = null;
            }
            ((ServiceConnectionManager) target).handleUnbound();
          }
        }
        break;
      default:
        // Any other kind expects target to be a ManagerConnection whose manager is a
        // ServiceConnectionManager.
        ServiceConnectionManager manager = (ServiceConnectionManager) ((ManagerConnection) target).manager;
        manager.logger.info("unlinkToDeath");
        // Requires serviceInterface to be set at this point.
        manager.serviceInterface.asBinder().unlinkToDeath(manager.deathRecipient, 0);
        manager.serviceInterface = null;
        manager.bindingInProgress = false;
        break;
    }
  }
}
