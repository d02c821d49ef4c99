/*
 * Dispatches events on the given executor: schedule wraps the record, info and event in a
 * DispatchTask and submits it. backendRegistry maps backend names to backends, and store keeps the
 * latest event and attempt for each record.
 */
package scheduler

import actions.JobInfo
import app.task.DispatchTask
import backends.TransportBackend
import events.EventRecord
import events.TransportEvent
import java.util.concurrent.Executor
import java.util.logging.Logger

/** Schedules events to the backend their record names; [store] keeps each record's event and attempt. */
class EventScheduler(val executor: Executor) {
    val backendRegistry = HashMap<String, TransportBackend>()
    val store = HashMap<EventRecord, Pair<TransportEvent?, Int>>()

    fun schedule(record: EventRecord, info: JobInfo, event: TransportEvent?) = executor.execute(DispatchTask(this, record, info, event))

    companion object {
        val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}
