/*
 * Cancels one piece of work and everything that depends on it, then notifies the processor and the
 * schedulers. cancelWorkChain walks dependents breadth-first from the given id. For each visited
 * spec whose state is neither 3 nor 4, it runs a prepared update statement inside a transaction.
 * Only the starting id reaches the processor and the schedulers. fitConstraints derives a packed
 * constraints value from a packed input, two flags and a breakpoint.
 */
package app.ui2

import androidx.work.Logger
import app.reservation.ui.Processor
import app.reservation.ui.WorkDatabaseHolder

fun cancelWorkChain(workManagerImpl: WorkDatabaseHolder, id: String) {
    val database = workManagerImpl.workDatabase
    val workSpecDao = database.workSpecDao()
    val dependencyDao = database.dependencyDao()

    val queue = arrayListOf(id)
    while (!queue.isEmpty()) {
        // removeFirst makes the walk breadth-first; there is no visited set, so an id reachable by
        // two paths is handled more than once.
        val currentId = queue.removeFirst()
        val state = workSpecDao.state(currentId)

        if (state != 3 && state != 4) {
            val db = workSpecDao.db
            db.assertNotSuspendingTransaction()
            val statement = workSpecDao.helper.acquire()
            statement.bindString(1, currentId)
            try {
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                // The shared statement goes back to the helper even when the update or the
                // transaction fails.
                workSpecDao.helper.release(statement)
            }
        }

        // Add the work that depends on this one to the queue
        val dependentIds = dependencyDao.dependentIds(currentId)
        queue.addAll(dependentIds)
    }
    val processor = workManagerImpl.processor
    val schedulers = workManagerImpl.schedulers
    // Marking the id as cancelled and cancelling it happen together under the processor lock; the
    // result of cancel is then passed to interrupt.
    val isEnqueuedInProcessor = synchronized(processor.lock) {
        Logger.get()
            .debug(Processor.TAG, "Processor cancelling $id")
        processor.cancelledIds.add(id)
        processor.cancel(id)
    }
    Processor.interrupt(id, isEnqueuedInProcessor, 1)
    // Each scheduler is told to cancel the root id only, not its dependents.
    val iterator = schedulers.iterator()
    while (iterator.hasNext()) {
        iterator.next().cancel(id)
    }
}

fun fitConstraints(
    constraints: Long,
    isBoundless: Boolean,
    dimension: Int,
    unboundedCrossAxisBreakpointDp: Float
): Long {
    // The breakpoint path applies only when isBoundless is true or dimension is 2, and only if the
    // width is bounded; otherwise the maximum width is Int.MAX_VALUE.
    val shouldUseBreakpoint = (isBoundless || dimension == 2) && hasBoundedWidth(constraints)
    val maxWidth = if (shouldUseBreakpoint) maxWidth(constraints) else Int.MAX_VALUE

    val minWidth = minWidth(constraints)
    // When the minimum and maximum widths are equal, that width is used as it is.
    val crossAxisConstraint = if (minWidth != maxWidth) {
        IntRanges.coerceIn(density(unboundedCrossAxisBreakpointDp), minWidth, maxWidth)
    } else {
        maxWidth
    }

    val maxHeight = maxHeight(constraints)
    val minHeight = Math.min(0, 262142)

    // Int.MAX_VALUE passes through unchanged; any other width is capped at 262142.
    val width = if (crossAxisConstraint == Int.MAX_VALUE) crossAxisConstraint else Math.min(crossAxisConstraint, 262142)
    val finalCrossAxisConstraint = if (width == Int.MAX_VALUE) minHeight else width

    val clampedMaxHeight = clamp(finalCrossAxisConstraint)
    val finalConstrainedHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(clampedMaxHeight, maxHeight)

    return pack(
        minHeight,
        width,
        Math.min(clampedMaxHeight, 0),
        finalConstrainedHeight
    )
}
