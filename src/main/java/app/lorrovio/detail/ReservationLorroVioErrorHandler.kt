/*
 * Acts as a failure callback that takes an optional API error and throwable. For kind 0 or 1, it
 * logs both and still calls buildOrderSummary, so any reservation already stored gets displayed.
 * Any other kind only clears the loading and refreshing flags.
 */
package app.lorrovio.detail

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.update

class ReservationLorroVioErrorHandler(
    val viewModel: ReservationLorroVioDetailViewModel,
    val kind: Int): Function2<ApiError?, Throwable?, Unit>
{

    override operator fun invoke(apiError: ApiError?, throwable: Throwable?): Unit
    {
        if (kind == 0) {

            LogHelper.print(
                "ReservationLorroVioDetailVM",
                            "error search: $apiError throwable: $throwable"
                            )
            viewModel.buildOrderSummary()
        } else if (kind == 1) {

            LogHelper.print(
                "ReservationLorroVioDetailVM",
                            "error search: $apiError throwable: $throwable"
                            )
            viewModel.buildOrderSummary()

        } else {
            // Unlike buildOrderSummary, this leaves the error field and all content untouched.
            viewModel.mutableUiState.update { it.copy(isLoading = false, isRefreshing = false) }
        }
    }
}
