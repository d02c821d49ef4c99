package collect;

import java.util.Iterator;

import markers.ReadOnlyMarker;
import sequences.SourceIterator;
import sequences.SourceSequence;

public final class SequenceIterable implements Iterable, ReadOnlyMarker {
  public final SourceSequence sequence;

  public SequenceIterable(SourceSequence sequence) {
    this.sequence = sequence;
  }

  @Override
  public final Iterator iterator() {
    SourceSequence sequence;
    sequence = this.sequence;
    return new SourceIterator(sequence);
  }
}
