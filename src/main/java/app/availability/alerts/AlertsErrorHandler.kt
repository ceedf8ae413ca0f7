/*
 * Handles API failures for the alerts view model by logging the error message under the tag
 * AvailabilityAlertsViewModel and clearing isRefreshing. Kind 0, for the delete call, also
 * launches CampingDatesNavigation(1, null) as an event. Other kinds, for the details call, stop
 * there.
 */
package app.availability.alerts

import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.launchEvent
import kotlinx.coroutines.flow.update

class AlertsErrorHandler(
    val viewModel: CampingFiltersNavigation,
    val kind: Int,
) : Function2<ApiError?, Throwable?, Unit> {
    override fun invoke(error: ApiError?, throwable: Throwable?) {
        when (kind) {
            0 -> {
                val fmt = "deleteJalmeRel: "
                val msg = error?.message
                // A null error or message is concatenated as text, for example "deleteJalmeRel:
                // null".
                val summary = fmt + msg
                LogHelper.print("AvailabilityAlertsViewModel", summary)

                viewModel.uiState.update { currentState -> currentState.copy(isRefreshing = false) }

                viewModel.launchEvent(CampingDatesNavigation(1, null))
            }
            else -> {
                val fmt = "getAccountAlertsDetails: "
                val msg = error?.message
                val summary = fmt + msg
                LogHelper.print("AvailabilityAlertsViewModel", summary)

                viewModel.uiState.update { currentState -> currentState.copy(isRefreshing = false) }
            }
        }
    }
}
