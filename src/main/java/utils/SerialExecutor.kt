/*
 * Queues commands and hands them to the underlying executor one at a time. execute wraps each
 * command in a ScheduledTask and queues it, and it starts the queue only when nothing is active.
 * The two mode branches differ only in the task's first argument and in using add versus offer.
 */
package utils

import tasks.ScheduledTask
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted tasks one after another on [executor]; every mode polls the queue under the lock.
 */
class SerialExecutor(private val executor: Executor, private val mode: Int) : Executor {
    val tasks: ArrayDeque<Runnable> = ArrayDeque<Runnable>()
    /**
     * The task most recently handed to executor. Null means the queue is idle, so the next execute
     * starts work right away.
     */
    var active: Runnable? = null
    val lock: Any = Any()

    fun scheduleNext() {
        when (mode) {
            0 -> synchronized<Any>(lock) {
                // Polling an empty queue returns null, which resets active so that a later execute
                // restarts the queue.
                val runnable = tasks.poll().also { active = it }
                if (runnable != null) {
                    executor.execute(runnable)
                }
            }

            else -> synchronized<Any>(lock) {
                val runnable = tasks.poll().also { active = it }
                if (runnable != null) {
                    executor.execute(runnable)
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> synchronized<Any>(lock) {
                tasks.add(ScheduledTask(5, this, command))
                if (active == null) {
                    // synchronized is reentrant, so calling scheduleNext while already holding
                    // lock does not deadlock. Tasks submitted while one is active wait in the
                    // queue.
                    scheduleNext()
                }
            }
            else -> synchronized<Any>(lock) {
                tasks.offer(ScheduledTask(4, this, command))
                if (active == null) {
                    scheduleNext()
                }
            }
        }
    }
}
