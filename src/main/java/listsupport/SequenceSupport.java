/*
 * An abstract base with no members; subclasses add all behavior.
 */
package listsupport;

public abstract class SequenceSupport {}
