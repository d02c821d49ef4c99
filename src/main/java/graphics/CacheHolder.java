/*
 * Process-wide singleton holding an LruCache limited to 20 entries.
 */
package graphics;

import android.util.LruCache;

public final class CacheHolder {
  public static final CacheHolder instance = new CacheHolder();
  public final LruCache cache = new LruCache(20);
}
