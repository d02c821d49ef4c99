/*
 * Runs tasks against a bound service and binds on demand. Under lock, run counts every call and
 * either runs the task at once when serviceInterface is set, or queues it and starts a single bind
 * through a ManagerConnection. bindingInProgress keeps concurrent callers from binding twice. The
 * connection's callbacks take the same lock, release() hands off to ServiceUnbinder, and
 * deathRecipient clears serviceInterface so that later calls queue again.
 */
package service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import binding.ManagerConnection;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServiceConnectionManager {
  public final Context context;
  public final Intent intent;
  public final BinderConverter binderConverter;
  public final ServiceLogger logger = new ServiceLogger();
  public final ArrayList<Runnable> pendingTasks = new ArrayList<>();
  public final Object lock = new Object();
  public final AtomicInteger activeCalls = new AtomicInteger();
  public IInterface serviceInterface;
  public boolean bindingInProgress;
  public ManagerConnection connection;
  public final IBinder.DeathRecipient deathRecipient = () -> {
    logger.info("Service died.");
    serviceInterface = null;
  };

  public ServiceConnectionManager(Context context, Intent intent, BinderConverter binderConverter) {
    this.context = context;
    this.intent = intent;
    this.binderConverter = binderConverter;
  }

  /** Counts a call and runs task once the service is connected (binding on need); release() ends it. */
  public void run(Runnable task) {
    synchronized (lock) {
      activeCalls.incrementAndGet();
      if (serviceInterface != null) {
        // The task runs on the caller's thread while lock is held, so it must not wait on another
        // thread that needs the lock.
        task.run();
        return;
      }
      pendingTasks.add(task);
      if (!bindingInProgress) {
        bindingInProgress = true;
        connection = new ManagerConnection(this);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      }
    }
  }

  public void release() {
    new ServiceUnbinder(this, 0).run();
  }

  /** Drops the tasks still waiting for a connection. */
  public void handleUnbound() {
    pendingTasks.clear();
  }
}
