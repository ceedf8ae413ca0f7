/*
 * Date-screen button actions chosen by kind. Kind 0 launches MonthlyAvailabilityLoader kind 0 in
 * the view-model scope, which only emits a close event. Kind 1 clears the dates: when done is set
 * it clears and republishes the selection, otherwise it marks a refresh. It then strips dates,
 * sort and availability filters from the saved search request. Other kinds save a single picked
 * date as the start date and launch the loader with kind 1, which also only emits a close event.
 */
package app.availability

import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import kotlinx.coroutines.launch

internal class SearchActions(
    val viewModel: AvailabilityViewModel,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                viewModel.viewModelScope.launch { MonthlyAvailabilityLoader(viewModel, 0).run() }
            }
            1 -> {
                if (viewModel.done) {
                    viewModel.calendarSelection.clearSelection()
                    // The selection is cleared before the revision is bumped, so the republished
                    // availability and selection state both see the empty selection.
                    viewModel.calendarSelection.bumpRevision()
                    viewModel.publishAvailability(resetSelection = true)
                    viewModel.publishSelectionState()
                } else {
                    viewModel.refreshing = true
                    viewModel.datesChosen = false
                }
                val data = viewModel.getSearchRequest()
                data.startDate = null
                data.endDate = null
                data.sort = null
                data.availNights = 0
                data.availMonths = emptyList()
                searchAPI.saveSearchRequest(data)
            }
            else -> {
                val data = viewModel.getSearchRequest()
                val selection = viewModel.calendarSelection
                // Exactly one date becomes startDate as a UTC API string, leaving endDate as it
                // was; zero or several dates clear both ends.
                if (selection.selectedDates().size == 1) {
                    data.startDate = selection.selectedDates().first().formatAvailAPIDateStrUTC()
                } else {
                    data.startDate = null
                    data.endDate = null
                }
                searchAPI.saveSearchRequest(data)
                viewModel.viewModelScope.launch { MonthlyAvailabilityLoader(viewModel, 1).run() }
            }
        }
    }
}
