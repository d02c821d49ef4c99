package collect;

import java.util.Iterator;

public interface ItemSequence {
  Iterator iterator();
}
