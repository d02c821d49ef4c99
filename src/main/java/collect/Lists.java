/*
 * Copies a Kotlin Sequence into a List in one pass: no elements gives Kotlin's emptyList, one
 * element gives listOf that element, and two or more fill a new ArrayList in order.
 */
package collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public abstract class Lists extends SequenceBase {
  public static List toList(Sequence iterable) {
    Iterator iterator = iterable.iterator();
    if (!iterator.hasNext()) {
      return CollectionsKt.emptyList();
    }
    Object o = iterator.next();
    if (!iterator.hasNext()) {
      return CollectionsKt.listOf(o);
    }
    ArrayList list = new ArrayList();
    list.add(o);
    while (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list;
  }
}
