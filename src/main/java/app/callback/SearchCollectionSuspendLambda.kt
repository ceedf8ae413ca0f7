/*
 * Runs the search screen's two flow collections, and both hand their values to a
 * SearchEventCollector whose kind selects how each value is handled.
 */
package app.callback

import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity
import kotlinx.coroutines.CoroutineScope

suspend fun collectEvents(activity: MyReservationsSearchActivity) = activity.viewModel.value.eventFlow.collect(
    SearchEventCollector(activity, 0)
)

/**
 * Typed Nothing because this state collection never completes normally, so its coroutine runs
 * until it is cancelled.
 */
suspend fun collectState(activity: MyReservationsSearchActivity): Nothing = activity.viewModel.value.state.collect(
    SearchEventCollector(activity, 1)
)

/** The search screen's two collections, launched each in its own coroutine: kind 0 the events, 1 the state. */
class SearchCollectionSuspendLambda(
    private val activity: MyReservationsSearchActivity,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 0 collects the state.
        if (kind == 0) collectEvents(activity) else collectState(activity)
    }
}
