package app.reservation.ui2

import app.coroutines2.ReservationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the tickets of [reservationId] into [viewModel] (both kinds: a load and a pull to refresh). */
class LoadTicketsLambda(
    private val kind: Int,
    continuation: Continuation<*>?,
    private val viewModel: ReservationViewModel,
    private val reservationId: String,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadTickets(reservationId)
}
