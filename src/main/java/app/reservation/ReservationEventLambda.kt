/*
 * Suspending action that sends ComposableFactory when kind is 0, and ShowRatesEvent otherwise, on
 * the view model's event channel. Each send suspends until a collector receives the value.
 */
package app.reservation

import kotlinx.coroutines.CoroutineScope

class ReservationEventLambda(
    private val viewModel: ReservationViewModel,
    private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if(kind == 0) {
            viewModel.eventChannel.send(ComposableFactory)
        }
        else {
            viewModel.eventChannel.send(ShowRatesEvent)
        }
    }
}
