package app.venue3

import app.event.MessageEvent
import app.favorites.FavoriteState
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueFacility

/**
 * UI state of the venue list screen.
 */
data class VenueListUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val headerImageUrls: List<String>,
    val headerGalleryItems: List<Any>,
    val title: String,
    val subtitle: String,
    val alerts: List<Alert>,
    val venueFacility: VenueFacility?,
    val allVenues: List<Venue>,
    val filteredVenues: List<Venue>,
    val searchQuery: String,
    val dateChipLabel: String,
    val dateChipSelected: Boolean,
    val isFavorite: Boolean,
    val favoriteState: FavoriteState?,
    val error: String?,
    val message: MessageEvent? = null,
) {
    /** The facility's sub name (its location line). */
    val subName: String get() = subtitle
}
