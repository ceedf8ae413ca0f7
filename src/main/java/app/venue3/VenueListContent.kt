package app.venue3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Items of the venue list: header space, alerts, facility actions, search field,
 * the filtered venues (or an empty state) and bottom padding.
 */
internal class VenueListContent(
    private val uiState: VenueListUiState,
    private val headerHeight: Dp,
    private val onOpenAlerts: () -> Unit,
    private val onOpenDates: () -> Unit,
    private val onOpenDetails: () -> Unit,
    private val onOpenReviews: () -> Unit,
    private val onSearchQueryChange: (String) -> Unit,
    private val onVenueClick: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        // Reserves the space covered by the collapsible header.
        item { Spacer(Modifier.height(headerHeight)) }
        item { VenueAlertsSection(uiState, onOpenAlerts) }
        item { VenueFacilityActions(uiState, onOpenDates, onOpenDetails, onOpenReviews) }
        item { VenueSearchField(uiState, onSearchQueryChange) }
        val venues = uiState.filteredVenues
        // While loading with no venues, neither the empty state nor any venue row is shown.
        if (venues.isEmpty() && !uiState.isLoading) {
            item(content = venueListEmptyItem)
        } else if (venues.isNotEmpty()) {
            // Keying by id keeps row state across filtering; duplicate ids make the lazy list throw.
            items(venues, key = { it.id.orEmpty() }) { venue ->
                VenueListItem(venue, onVenueClick)
            }
        }
        // Always added, even when the list is empty or loading.
        item(content = venueListBottomSpacerItem)
    }
}
