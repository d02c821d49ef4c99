package common;

import java.util.Collections;
import java.util.List;

public final class EmptyItemList {
  /** The shared empty read-only list. */
  public static final List INSTANCE = Collections.emptyList();
}
