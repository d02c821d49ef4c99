package graphics;

import memcache.BoundedCache;

public final class CacheHolder {
  public static final CacheHolder instance = new CacheHolder();
  /**
   * One process-wide cache, created once with the bound 20.
   */
  public final BoundedCache cache = new BoundedCache(20);
}
