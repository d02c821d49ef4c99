/*
 * Lazy Sequence that runs each element of the wrapped sequence through transform only as it is
 * iterated; every iterator() call starts a fresh MappingIterator.
 */
package collect;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class MappedSequence implements Sequence {
  public final Sequence sequence;
  public final Function1 transform;

  public MappedSequence(Sequence sequence, Function1 transform) {
    this.sequence = sequence;
    this.transform = transform;
  }

  @Override
  public final Iterator iterator() {
    return new MappingIterator(this);
  }
}
