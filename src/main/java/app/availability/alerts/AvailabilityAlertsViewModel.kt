package app.availability.alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getJalmeRelAPI
import com.seltalor.r1smobile.model.JalmeRelDetail
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The availability alerts of the signed-in account, split into active and past ones. */
class AvailabilityAlertsViewModel : ViewModel() {
    val uiState = MutableStateFlow(AvailabilityAlertsUiState(false, emptyList(), emptyList()))
    val state get() = uiState
    val events = MutableSharedFlow<AlertsEvent>(extraBufferCapacity = 1)

    init {
        loadAlerts()
    }

    fun loadAlerts() = refreshAlerts()

    fun refreshAlerts(): Job {
        uiState.update { it.copy(isRefreshing = true) }
        return viewModelScope.launch {
            getJalmeRelAPI().getAvailNotificationsDetails(getAccountAPI().accountID.orEmpty())
                .handleErrors(AlertsErrorHandler(this@AvailabilityAlertsViewModel, 1))
                .collect(AlertsDataCollector(this@AvailabilityAlertsViewModel, 1))
        }
    }

    fun launchEvent(event: AlertsEvent) = viewModelScope.launch { events.emit(event) }

    fun refresh() = refreshAlerts()

    /** The outcome of each delete: true when the server removed the alert. */
    val deleteEvents get() = events.filter { it === AlertDeleted || it === DayCell }.map { it === AlertDeleted }

    /** Removes [detail] on the server; the list is loaded again when the server confirms it. */
    fun deleteAlert(detail: JalmeRelDetail) = viewModelScope.launch {
        getJalmeRelAPI().deleteJalmeRel(detail.notificationID)
            .handleErrors(AlertsErrorHandler(this@AvailabilityAlertsViewModel, 0))
            .collect(AlertsDataCollector(this@AvailabilityAlertsViewModel, 0))
    }
}

sealed interface AlertsEvent

/** The alert was deleted on the server. */
object AlertDeleted : AlertsEvent

/** The server kept the alert. */
object DayCell : AlertsEvent

/** A request failed; [message] is shown when given. */
class CampingDatesNavigation(val kind: Int, val message: String?) : AlertsEvent

typealias CampingFiltersNavigation = AvailabilityAlertsViewModel
typealias AvailabilityStateHolder = AvailabilityAlertsViewModel
typealias AlertsUiState = AvailabilityAlertsUiState
typealias AlertsStateHolder = AvailabilityAlertsViewModel
