/*
 * A single-method hook that returns the event a backend sends, possibly null.
 */
package backends

import events.TransportEvent

fun interface TransportBackend {
    /** The event as this backend sends it. */
    fun decorate(event: TransportEvent?): TransportEvent?
}
