/*
 * The ServiceConnection that ServiceConnectionManager.run binds with. Both callbacks take the
 * manager's lock, the same lock run holds while it checks and queues, so connection events never
 * interleave with a call. On connect it hands the binder to DeathLinker; on disconnect it runs
 * ServiceUnbinder with 1, where release() passes 0.
 */
package binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import service.DeathLinker;
import service.ServiceConnectionManager;
import service.ServiceUnbinder;

public final class ManagerConnection implements ServiceConnection {
  public final ServiceConnectionManager manager;

  public ManagerConnection(ServiceConnectionManager manager) {
    this.manager = manager;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    synchronized (manager.lock) {
      new DeathLinker(this, binder).run();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    synchronized (manager.lock) {
      new ServiceUnbinder(this, 1).run();
    }
  }
}
