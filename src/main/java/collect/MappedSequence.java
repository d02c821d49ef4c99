package collect;

import common.Transform;

import java.util.Iterator;

import sequences.SourceSequence;

/**
 * Lazy view: elements are transformed only as a MappingIterator walks them.
 */
public final class MappedSequence implements ItemSequence {
  public final SourceSequence sequence;
  public final Transform transform;

  public MappedSequence(SourceSequence sequence, Transform transform) {
    this.sequence = sequence;
    this.transform = transform;
  }

  @Override
  public final Iterator iterator() {
    return new MappingIterator(this);
  }
}
