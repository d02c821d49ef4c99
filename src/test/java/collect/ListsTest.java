package collect;

import static org.junit.Assert.*;

import common.EmptyItemList;
import common.Transform;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import sequences.SourceSequence;

public class ListsTest {
  @Test
  public void toListMapsOncePerPassAndIterablesWalkSource() {
    int[] runs = {0};
    Transform twice = v -> {
      runs[0]++;
      return (Integer) v * 2;
    };
    assertSame(EmptyItemList.INSTANCE, Lists.toList(new MappedSequence(new SourceSequence(), twice)));
    assertEquals(List.of(2), Lists.toList(new MappedSequence(new SourceSequence(1), twice)));
    MappedSequence seq = new MappedSequence(new SourceSequence(1, 2, 3), twice);
    assertEquals(1, runs[0]);
    List list = Lists.toList(seq);
    assertTrue(list instanceof ArrayList);
    assertEquals(List.of(2, 4, 6), list);
    assertEquals(list, Lists.toList(seq));
    assertEquals(7, runs[0]);
    assertThrows(UnsupportedOperationException.class, () -> seq.iterator().remove());
    StringBuilder out = new StringBuilder();
    for (Object o : new SequenceIterable(new SourceSequence("a", "b", "c"))) {
      out.append(o);
    }
    assertEquals("abc", out.toString());
  }
}
