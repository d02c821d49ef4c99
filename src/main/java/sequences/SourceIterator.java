package sequences;

import java.util.Iterator;

/** Walks a SourceSequence, read-only: remove() throws (Iterator's default). */
public final class SourceIterator implements Iterator {
  private final SourceSequence sequence;
  private int index;

  public SourceIterator(SourceSequence sequence) {
    this.sequence = sequence;
  }

  @Override
  public boolean hasNext() {
    return index < sequence.values.length;
  }

  @Override
  public Object next() {
    return sequence.values[index++];
  }
}
