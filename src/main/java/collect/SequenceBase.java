/*
 * Abstract layer that puts the collect helpers under SequenceSupport.
 */
package collect;

import listsupport.SequenceSupport;

public abstract class SequenceBase extends SequenceSupport {}
