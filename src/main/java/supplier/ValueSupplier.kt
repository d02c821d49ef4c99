/*
 * A single-method source whose get returns a value or null.
 */
package supplier

/** Gives a value on demand. */
interface ValueSupplier {
    fun get(): Any?
}
