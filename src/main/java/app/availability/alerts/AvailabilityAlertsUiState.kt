/*
 * Screen state: a refreshing flag plus the active and inactive alert lists.
 */
package app.availability.alerts

import com.seltalor.r1smobile.model.JalmeRelDetail

data class AvailabilityAlertsUiState(
    val isRefreshing: Boolean,
    val activeList: List<JalmeRelDetail>,
    val inactiveList: List<JalmeRelDetail>,
)
