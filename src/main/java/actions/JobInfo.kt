/*
 * A value with no state that EventScheduler.schedule hands to each dispatch task.
 */
package actions

class JobInfo
