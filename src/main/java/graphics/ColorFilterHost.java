/*
 * Contract for collecting matches into a list from parent and node tasks at a depth, and setting a
 * ColorFilter.
 */
package graphics;

import android.graphics.ColorFilter;

import callbacks.ValueCallback;

import java.util.ArrayList;

public interface ColorFilterHost {
  void collectMatches(
      ExecutorTask parent, int depth, ArrayList matches, ExecutorTask node);

  void setColorFilter(ColorFilter filter, ValueCallback state);
}
