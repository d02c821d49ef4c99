/*
 * Tests which CacheKey fields feed its hash and how the shared LruCache in CacheHolder.instance
 * evicts entries.
 */
package graphics;

import static org.junit.Assert.*;

import android.util.LruCache;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheKeyTest {
  @Test
  public void hashUsesSymbolTagAndLabelOnly() {
    CacheKey a = new CacheKey(null, 'x', 1.5, "label", "tag");
    // The first argument and the double differ, yet the hashes match, so neither is part of the
    // hash.
    CacheKey b = new CacheKey(new ArrayList<>(), 'x', 9.0, "label", "tag");
    assertEquals(a.hashCode(), b.hashCode());
    // The hash is label.hashCode() + (tag.hashCode() + 'x' * 31) * 31.
    assertEquals("label".hashCode() + ("tag".hashCode() + 'x' * 31) * 31, a.hashCode());
    assertNotEquals(a.hashCode(), new CacheKey(null, 'x', 1.5, "other", "tag").hashCode());
  }

  @Test
  public void cacheKeepsTwentyAndEvictsLeastRecentlyUsed() {
    LruCache cache = CacheHolder.instance.cache;
    for (int i = 0; i < 20; i++) {
      cache.put(i, i);
    }
    // Reading key 0 makes it the most recently used entry, so adding a 21st entry evicts key 1
    // instead.
    cache.get(0);
    cache.put(20, 20);
    assertEquals(20, cache.size());
    assertNull(cache.get(1));
    assertEquals(0, cache.get(0));
  }
}
