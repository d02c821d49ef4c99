/*
 * A data class, so two records with the same backendName are equal as map keys.
 */
package events

data class EventRecord(val backendName: String)
