package app.callback

import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity

/**
 * collect suspends until the flow ends or the coroutine is cancelled, so events and state each
 * need their own coroutine.
 */
suspend fun collectEvents(activity: MyReservationsSearchActivity) = activity.viewModel.value.eventFlow.collect(
    SearchEventCollector(activity, 0)
)

suspend fun collectState(activity: MyReservationsSearchActivity): Nothing = activity.viewModel.value.state.collect(
    SearchEventCollector(activity, 1)
)
