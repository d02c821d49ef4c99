/*
 * A single-method converter from any value, null included, to another value.
 */
package app.function

fun interface ValueFormatter {
    fun invoke(value: Any?): Any?
}
