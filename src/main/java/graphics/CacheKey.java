/*
 * Key carrying items, a symbol, weight, label and tag, whose hash depends only on symbol, tag and
 * label.
 */
package graphics;

import java.util.ArrayList;

public final class CacheKey {
  public final ArrayList items;
  public final char symbol;
  public final double weight;
  public final String label;
  public final String tag;

  public CacheKey(ArrayList items, char symbol, double weight, String label, String tag) {
    this.items = items;
    this.symbol = symbol;
    this.weight = weight;
    this.label = label;
    this.tag = tag;
  }

  /**
   * Adds label's hash code to the helper's result for symbol times 31 and the tag, so label must
   * be non-null.
   */
  public static int hash(char symbol, String tag, String label) {
    int h = com.google.android.gms.internal.ads.b_2.d(tag, symbol * 31, 31);
    return label.hashCode() + h;
  }

  @Override
  public final int hashCode() {
    return hash(symbol, tag, label);
  }
}
