/*
 * Writes into EventScheduler.store later, when run; because EventRecord equality goes by
 * backendName, a later run for the same backend replaces the earlier pair.
 */
package jobs

import events.EventRecord
import events.TransportEvent
import scheduler.EventScheduler

/** Stores the event with its attempt in the scheduler's store. */
class ScheduleRunnable(private val scheduler: EventScheduler, private val record: EventRecord, private val event: TransportEvent?, private val attempt: Int) : Runnable {
    override fun run() {
        scheduler.store[record] = event to attempt
    }
}
