/*
 * Adapts a Kotlin Sequence to java.lang.Iterable so it can drive for-each loops; each iterator()
 * call goes straight to the sequence.
 */
package collect;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class SequenceIterable implements Iterable, KMappedMarker {
  public final Sequence sequence;

  public SequenceIterable(Sequence sequence) {
    this.sequence = sequence;
  }

  @Override
  public final Iterator iterator() {
    return sequence.iterator();
  }
}
