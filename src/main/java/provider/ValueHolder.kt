/*
 * Wraps one value, which may be null, fixed at construction.
 */
package provider

class ValueHolder(val value: Any?)
