/*
 * Holds every input of the search-filter panel and renders it through invoke(). Nullable strings
 * are stored as given and converted only at call time. The lists, flags, index and the five
 * callbacks pass through unchanged, so all behaviour on clicks belongs to the caller.
 */
package app.calrotix

import androidx.compose.runtime.Composable
import app.ui2.SearchPanels

class TourFilterContent(
    val facilityId: String?,
    val campgroundId: String?,
    val selectedTourIndex: Int,
    val tourId: String?,
    val isExpanded: Boolean,
    val filterLabels: List<String>,
    val isFlexible: Boolean,
    val showNights: Boolean,
    val showDates: Boolean,
    val showTours: Boolean,
    val selectedTour: String?,
    val tourOptions: List<String>,
    val selectedDate: String?,
    val onDateClick: () -> Unit,
    val onNightsMinus: () -> Unit,
    val onNightsPlus: () -> Unit,
    val onTourSelected: (Int) -> Unit,
    val onFlexibleChange: (Boolean) -> Unit,
    val onToggleFiltersExpand: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // orEmpty turns each null string into "". A null tourId and an empty tourId therefore look
        // the same to the panel, and it never receives null.
        SearchPanels.showSearchFilters(
            facilityId = facilityId.orEmpty(),
            campgroundId = campgroundId.orEmpty(),
            selectedTourIndex = selectedTourIndex,
            tourId = tourId.orEmpty(),
            isExpanded = isExpanded,
            filterLabels = filterLabels,
            isFlexible = isFlexible,
            showNights = showNights,
            showDates = showDates,
            showTours = showTours,
            selectedTour = selectedTour.orEmpty(),
            tourOptions = tourOptions,
            selectedDate = selectedDate.orEmpty(),
            onDateClick = onDateClick,
            onNightsMinus = onNightsMinus,
            onNightsPlus = onNightsPlus,
            onTourSelected = onTourSelected,
            onFlexibleChange = onFlexibleChange,
            onToggleFiltersExpand = onToggleFiltersExpand
        )
    }
}
