/*
 * Compose pieces of the venue list screen: each reads VenueListUiState and reports taps through
 * the callbacks it is given.
 */
package app.venue3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.AlertLevel
import app.ui2.Banners
import app.ui2.VenueActionRow
import app.ui2.VenueCard
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.Venue

/** The facility's alerts banner; nothing when it has none. */
@Composable
internal fun VenueAlertsSection(uiState: VenueListUiState, onOpenAlerts: () -> Unit) {
    val count = uiState.alerts.size
    // With no alerts the banner is not composed at all.
    if (count == 0) return
    // One alert gives the singular sentence; three give "Alert - There are 3 alerts for this
    // location."
    val text = if (count == 1) "Alert - There is 1 alert for this location." else "Alert - There are $count alerts for this location."
    Banners.StatusBanner(text, AlertLevel.WARNING, Modifier.fillMaxWidth().padding(10.dp), onClick = onOpenAlerts)
}

/** Date, details and reviews buttons of the facility. */
@Composable
internal fun VenueFacilityActions(uiState: VenueListUiState, onOpenDates: () -> Unit, onOpenDetails: () -> Unit, onOpenReviews: () -> Unit) {
    // An empty label, as before any date has been searched, falls back to the day string resource.
    val dateLabel = uiState.dateChipLabel.ifEmpty { stringResource(R.string.day) }
    VenueActionRow(dateLabel, uiState.dateChipSelected, onOpenDates, onOpenDetails, onOpenReviews, Modifier.padding(horizontal = 10.dp))
}

/** Filters the venues by name or event tag as the user types. */
@Composable
internal fun VenueSearchField(uiState: VenueListUiState, onSearchQueryChange: (String) -> Unit) {
    // The field shows only uiState.searchQuery, so a keystroke appears once the caller has written
    // it into the state.
    OutlinedTextField(
        value = uiState.searchQuery,
        onValueChange = onSearchQueryChange,
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        singleLine = true,
        placeholder = { Text(stringResource(R.string.search_venues)) },
    )
}

@Composable
internal fun VenueListItem(venue: Venue, onVenueClick: (Any?) -> Unit) {
    // The click hands the venue itself to onVenueClick.
    VenueCard(venue) { onVenueClick(venue) }
}
