/*
 * Sends one navigation event through the view model's events, choosing it by the action number.
 * The fragment's event collector then turns the event into a screen action.
 */
package app.weldanex

import kotlinx.coroutines.CoroutineScope

// action 0 sends the Google Wallet event, any other value sends the pass details event
class ReservationEventCoroutine(
    private val viewModel: PassDetailViewModel,
    private val action: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            0 -> {
                val weldaNexDto = viewModel.weldaNexDto
                // A null or empty Google pass url sends CampsiteNavigation, and the collector
                // reports that Google Wallet is unavailable.
                if (!weldaNexDto.googlePassUrl.isNullOrEmpty()) {
                    viewModel.events.send(
                        NavigateToGoogleWallet(viewModel.weldaNexDto.googlePassUrl ?: "")
                    )
                } else {
                    viewModel.events.send(CampsiteNavigation)
                }
            }
            else -> viewModel.events.send(NavigateToWeldaNexDetails(viewModel.weldaNexDto))
        }
    }
}
