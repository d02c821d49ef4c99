package sequences;

/** The values a sequence yields, in order. */
public final class SourceSequence {
  public final Object[] values;

  public SourceSequence(Object... values) {
    this.values = values;
  }
}
