/*
 * Drives a MappedSequence: it opens one iterator on the source sequence at construction, answers
 * hasNext from it, and applies the source's transform to each element in next.
 */
package collect;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappingIterator implements Iterator, KMappedMarker {
  public final MappedSequence source;
  public final Iterator inner;

  public MappingIterator(MappedSequence source) {
    this.source = source;
    inner = source.sequence.iterator();
  }

  @Override
  public final boolean hasNext() {
    return inner.hasNext();
  }

  @Override
  public final Object next() {
    return source.transform.invoke(inner.next());
  }

  @Override
  public final void remove() {
    // Always throws, so this iterator is read-only.
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
