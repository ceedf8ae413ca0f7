/*
 * Collects one of the fragment view model's flows and hands each value to a
 * ReservationEventCollector, suspending until that flow completes or the coroutine is cancelled.
 * Any non-zero source maps to collector source 1, which expects UiEvent values.
 */
package app.weldanex

import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailFragment
import kotlinx.coroutines.CoroutineScope

// source 0 collects the navigation events, any other value collects the ui state
class ReservationLoadCoroutine(
    private val fragment: PassReservationDetailFragment,
    private val source: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (source) {
            0 -> fragment.viewModel.eventsFlow.collect(ReservationEventCollector(fragment, 0))
            else -> fragment.viewModel.uiState.collect(ReservationEventCollector(fragment, 1))
        }
    }
}
