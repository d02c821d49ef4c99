/*
 * Tests Lists.toList over a MappedSequence, counting how often the mapping function runs, and
 * tests plain iteration through SequenceIterable.
 */
package collect;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class ListsTest {
  @Test
  public void toListMapsOncePerPassAndIterablesWalkSource() {
    // A one-element array lets the lambda change a counter.
    int[] runs = {0};
    Function1<Object, Object> twice = v -> {
      runs[0]++;
      return (Integer) v * 2;
    };
    // An empty sequence returns Kotlin's shared empty list instance and maps nothing.
    assertSame(CollectionsKt.emptyList(), Lists.toList(new MappedSequence(SequencesKt.emptySequence(), twice)));
    assertEquals(List.of(2), Lists.toList(new MappedSequence(SequencesKt.sequenceOf(1), twice)));
    MappedSequence seq = new MappedSequence(SequencesKt.sequenceOf(1, 2, 3), twice);
    // Only the single-element conversion has mapped so far; building seq maps nothing.
    assertEquals(1, runs[0]);
    List list = Lists.toList(seq);
    // Several elements come back as a mutable ArrayList.
    assertTrue(list instanceof ArrayList);
    assertEquals(List.of(2, 4, 6), list);
    assertEquals(list, Lists.toList(seq));
    // Each of the two passes maps all three elements again: 1 + 3 + 3 = 7, so results are not
    // cached.
    assertEquals(7, runs[0]);
    // The iterator is read-only.
    assertThrows(UnsupportedOperationException.class, () -> seq.iterator().remove());
    StringBuilder out = new StringBuilder();
    for (Object o : new SequenceIterable(SequencesKt.sequenceOf("a", "b", "c"))) {
      out.append(o);
    }
    assertEquals("abc", out.toString());
  }
}
