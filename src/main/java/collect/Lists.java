package collect;

import common.EmptyItemList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listsupport.ListHelper;

public abstract class Lists extends SequenceBase {
  /**
   * Empty input returns the shared empty list and one item returns a singleton; only two or more
   * items build an ArrayList.
   */
  public static List toList(ItemSequence iterable) {
    Iterator iterator = iterable.iterator();
    if (!iterator.hasNext()) {
      return EmptyItemList.INSTANCE;
    }
    Object o = iterator.next();
    if (!iterator.hasNext()) {
      return ListHelper.singletonOf(o);
    }
    ArrayList list = new ArrayList();
    list.add(o);
    while (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list;
  }
}
