package collect;

import java.util.Iterator;

import markers.ReadOnlyMarker;
import sequences.SourceIterator;
import sequences.SourceSequence;

public final class MappingIterator implements Iterator, ReadOnlyMarker {
  public final MappedSequence source;
  public final Iterator inner;

  public MappingIterator(MappedSequence source) {
    this.source = source;
    SourceSequence seq = source.sequence;
    inner = new SourceIterator(seq);
  }

  @Override
  public final boolean hasNext() {
    return inner.hasNext();
  }

  @Override
  public final Object next() {
    // The transform runs lazily, once per element on every pass, not when the sequence is built.
    return source.transform.invoke(inner.next());
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
