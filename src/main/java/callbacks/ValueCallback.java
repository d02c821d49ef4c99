/*
 * A marker interface with no methods, usable as a common callback type.
 */
package callbacks;

public interface ValueCallback {}
