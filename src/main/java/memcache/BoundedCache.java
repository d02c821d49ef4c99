package memcache;

import android.util.LruCache;

/** A least-recently-used cache of at most maxSize entries. */
public final class BoundedCache extends LruCache {
  public BoundedCache(int maxSize) {
    super(maxSize);
  }
}
