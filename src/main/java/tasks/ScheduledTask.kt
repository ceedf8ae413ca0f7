package tasks

import utils.SerialExecutor

/**
 * Runs [command], then lets [executor] start its next queued task.
 */
class ScheduledTask(private val kind: Int, private val executor: SerialExecutor, private val command: Runnable) : Runnable {
    override fun run() {
        try {
            command.run()
        } finally {
            executor.scheduleNext()
        }
    }
}
