/*
 * Starts constraint tracking for one work spec in a new scope on the given dispatcher.
 */
package work.constraints

import app.composition.PassesBinding
import app.collectors.SuspendWorker
import app.runtime.WorkSpec
import app.work.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

fun PassesBinding.trackConstraints(
    workSpec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: ConstraintsListener
): Job {
    // Runs the tracking body in a scope built from the given dispatcher.
    val action = CoroutineScope(dispatcher).launch(
        block = SuspendWorker(this, workSpec, listener, null, 20)
    )
    // The scope is not stored anywhere, so this Job is the caller's only way to cancel tracking.
    return action
}
