/*
 * Reacts to a failed request by clearing the matching busy flag in the view model's UI state. The
 * handler reads param1 as a nullable ApiError, so any other non-null type fails the cast, and it
 * ignores param2.
 */
package app.reservation3

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.formatToMoney
import com.seltalor.r1smobile.utilities.launchEvent
import kotlinx.coroutines.flow.update

// Error callbacks of the view model's requests; caseIndex selects which request failed.
class VenueBookErrorHandler(
    @JvmField val viewModel: VenueReservationViewModel,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(
        param1: Any?,
        param2: Any?
    ) {
        when (caseIndex) {
            // Case 0 only logs the message and stops the refresh indicator.
            0 -> {
                val error = param1 as ApiError?
                LogHelper.print(error?.message)
                viewModel.uiStateFlow.update {
                    it.copy(isRefreshing = false)
                }
            }
            // Case 1 also resets the total to a formatted zero and recomputes purchase enablement
            // from canReserve.
            1 -> {
                val error = param1 as ApiError?
                LogHelper.print(error?.message)
                viewModel.uiStateFlow.update {
                    it.copy(
                        isRefreshing = false,
                        totalFormatted = 0.0.formatToMoney(),
                        purchaseEnabled = viewModel.canReserve()
                    )
                }
            }
            else -> {
                // Any other index, for example 2, skips logging, ends submitting, then emits
                // OpenOrderError with the message, which may be null.
                val error = param1 as ApiError?
                viewModel.uiStateFlow.update {
                    it.copy(isSubmitting = false)
                }
                viewModel.launchEvent { VenueBookAction.OpenOrderError(error?.message) }
            }
        }
    }
}
