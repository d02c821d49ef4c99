/*
 * An event type with no fields; backends and the scheduler pass it along by reference.
 */
package events

class TransportEvent
