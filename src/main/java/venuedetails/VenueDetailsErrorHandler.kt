/*
 * Turns a failed venue request into UI state: the ApiError and Throwable, either possibly null,
 * are printed through LogHelper under the VenueDetailsViewModel tag, and then the view model's
 * state is rewritten. Every branch applies the same state change, and only the log label differs.
 */
package venuedetails

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import errors.errorMessageFromV2
import kotlinx.coroutines.flow.update

/** Logs a failed venue request, then ends loading and refreshing and sets the error message. The log text depends
 *  on [kind]. */
internal class VenueDetailsErrorHandler(val viewModel: VenueDetailsViewModel, val kind: Int) : (ApiError?, Throwable?) -> Unit {

    override fun invoke(p1: ApiError?, p2: Throwable?) {
        // Order matters: kind 1 is matched before kind != 0, so kind 1 logs getVenueFacility, kind
        // 2 logs getVenues and kind 0 logs search.
        when {
            kind == 1 -> {
                LogHelper.print(
                    "VenueDetailsViewModel",
                    "getVenueFacility error: $p1 $p2",
                )
                // update reapplies copy if the state changes meanwhile, so fields other than these
                // three stay current.
                viewModel.mutableUiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = errorMessageFromV2(),
                    )
                }
            }
            kind != 0 -> {
                LogHelper.print(
                    "VenueDetailsViewModel",
                    "getVenues error: $p1 $p2",
                )
                viewModel.mutableUiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = errorMessageFromV2(),
                    )
                }
            }
            else -> {
                LogHelper.print(
                    "VenueDetailsViewModel",
                    "search error: $p1 throwable: $p2",
                )
                viewModel.mutableUiState.update { it.copy(isLoading = false, isRefreshing = false, error = errorMessageFromV2()) }
            }
        }
    }
}
