package app.venue2

import app.favorites.FavoriteState
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueFacility

/**
 * Immutable screen state, replaced whole through copy inside uiState.update. isLoading is set only
 * while title is still empty, so reloading a venue already shown uses isRefreshing and keeps the
 * content visible.
 */
data class VenueItemUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val headerImageUrls: List<String>,
    val headerGalleryItems: List<GalleryItem>,
    val title: String,
    val titleContentDescription: String,
    val subtitle: String,
    val tagsLine: String,
    val alerts: List<VenueDetailsAlert>,
    val venueFacility: VenueFacility?,
    val venue: Venue?,
    val searchResultItem: SearchResultItemData?,
    val showApprovalWarning: Boolean,
    val overviewPlainText: String,
    val siteDetailRows: List<VenueDetailRow>,
    val needToKnowHtml: String,
    val availabilityDisplayText: String,
    val showRating: Boolean,
    val ratingAverage: Float,
    val ratingCount: Int,
    val ratingContentDescription: String,
    val isFavorite: Boolean,
    val favoriteState: FavoriteState?,
    val datesLine1: String,
    val datesLine2: String?,
    val datesUsePrimaryColor: Boolean,
    val bookButtonVisible: Boolean,
    val bookButtonText: String,
    val showUnavailableLabel: Boolean,
    val error: String?,
)
