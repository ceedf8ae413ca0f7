/*
 * Builds one tracker per constraint, each on the application context and the shared main-thread
 * executor. Three are BroadcastStateTracker instances told apart by their last argument. The
 * fourth tracks network state.
 */
package app.constraints2

import android.content.Context
import app.executor.MainThreadExecutor

internal class ConstraintTrackers(val context: Context, taskExecutor: MainThreadExecutor) {
    // The last argument selects which broadcast-driven state is tracked.
    val batteryChargingTracker: ConstraintTracker<*> =
        BroadcastStateTracker(context.applicationContext, taskExecutor, 0)
    /**
     * Keeps its concrete BroadcastStateTracker type instead of ConstraintTracker<*>.
     */
    val batteryNotLowTracker = BroadcastStateTracker(context.applicationContext, taskExecutor, 1)
    val networkStateTracker: ConstraintTracker<*> =
        NetworkStateConstraintTracker(context.applicationContext, taskExecutor)
    val storageNotLowTracker: ConstraintTracker<*> =
        BroadcastStateTracker(context.applicationContext, taskExecutor, 2)
}
