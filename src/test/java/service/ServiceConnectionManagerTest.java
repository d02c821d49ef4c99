/*
 * Tests ServiceConnectionManager, which binds to a service on demand and queues work until the
 * connection arrives. It unbinds only after one release per use. The Robolectric shadow is told
 * which binder to return for the component, and the manager wraps that binder in a lambda
 * IInterface.
 */
package service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionManagerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowApplication shadow = shadowOf(app);
  private final ComponentName name = new ComponentName(app, "Svc");
  private final Binder binder = new Binder();
  private final ServiceConnectionManager manager = new ServiceConnectionManager(
      app, new Intent().setComponent(name), b -> (IInterface) () -> b);

  {
    // This block runs after the field initializers, so the binder is registered before any test
    // body runs.
    shadow.setComponentNameAndServiceForBindService(name, binder);
  }

  @Test
  public void queuedTasksRunOnConnectAndLastReleaseUnbinds() {
    List<IInterface> seen = new ArrayList<>();
    manager.run(() -> seen.add(manager.serviceInterface));
    manager.run(() -> seen.add(manager.serviceInterface));
    // Tasks wait until Robolectric delivers the connection on the main looper.
    assertTrue(seen.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, seen.size());
    assertSame(binder, seen.get(0).asBinder());
    // Both tasks share one binding.
    assertEquals(1, shadow.getBoundServiceConnections().size());
    manager.release();
    // The first release keeps the binding while one use remains.
    assertTrue(shadow.getUnboundServiceConnections().isEmpty());
    manager.release();
    // The second release unbinds and clears the interface.
    assertEquals(1, shadow.getUnboundServiceConnections().size());
    assertNull(manager.serviceInterface);
  }

  @Test
  public void disconnectDropsInterface() {
    manager.run(() -> {});
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(manager.serviceInterface);
    // A service disconnect drops the cached interface.
    manager.connection.onServiceDisconnected(name);
    assertNull(manager.serviceInterface);
  }
}
