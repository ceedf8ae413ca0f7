/*
 * Collects two API results into CampingFiltersNavigation's uiState and events. Kind 0 handles a
 * delete response: it clears isRefreshing, then refreshes alerts and emits AlertDeleted on a true
 * payload, or emits DayCell otherwise. Other kinds split the details payload into active and
 * inactive lists and replace the whole state.
 */
package app.availability.alerts

import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.AvailNotificationsDetailData
import com.seltalor.r1smobile.model.DeleteAvailabilityAlertResponse
import com.seltalor.r1smobile.utilities.orFalse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class AlertsDataCollector(
    val viewModel: CampingFiltersNavigation,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(arg: Any?) {
        when (kind) {
            0 -> {
                val response = arg as DeleteAvailabilityAlertResponse?
                viewModel.uiState.update { currentState -> currentState.copy(isRefreshing = false) }

                // A null response leaves this null, and orFalse() turns it into the flag that
                // picks the branch.
                val isDeleted = response?.payload
                val booleanVal = isDeleted.orFalse()

                if (booleanVal) {
                    viewModel.refreshAlerts()
                    viewModel.events.emit(AlertDeleted)
                } else {
                    viewModel.events.emit(DayCell)
                }
            }
            else -> {
                val response = arg as AvailNotificationsDetailData?
                val payload = response?.payload

                val fallbackList = emptyList<JalmeRelDetail>()
                // A null payload gives a new state holding two empty lists.
                val safed = payload ?: fallbackList

                // Only isActive == true counts as active; null or false puts an item in the
                // inactive list, so each item lands in exactly one list.
                val predicateActive: (JalmeRelDetail) -> Boolean = { item ->
                    item.isActive == true
                }

                val activeList = safed.filter(predicateActive)

                val predicateInactive: (JalmeRelDetail) -> Boolean = { item -> !predicateActive(item) }
                val groupedInactive = safed.filter(predicateInactive)

                // Only the first ten inactive alerts are kept
                val maxInactive = 10
                val sizeInactive = groupedInactive.size
                // With 14 inactive items, take(10) keeps the first 10 in payload order; with 10 or
                // fewer the list is used as is. The active list has no cap.
                val inactiveList = if (sizeInactive > maxInactive) groupedInactive.take(maxInactive) else groupedInactive

                viewModel.uiState.update {
                    AvailabilityAlertsUiState(
                        isRefreshing = false,
                        activeList = activeList,
                        inactiveList = inactiveList
                    )
                }
            }
        }
    }
}
