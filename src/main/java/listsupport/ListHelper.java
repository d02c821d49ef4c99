package listsupport;

import java.util.Collections;
import java.util.List;

public final class ListHelper {
  public static List singletonOf(Object o) {
    return Collections.singletonList(o);
  }
}
