/*
 * Holds the whole screen state for a venue detail view as one immutable value. Its defaults
 * describe a loading screen with no content yet. New states are produced with copy, as the
 * coroutine in this package does for reloads and favorite changes. The getters at the end give
 * other names to some fields without storing anything.
 */
package app.venue2

import app.event.MessageEvent
import app.favorites.FavoriteState
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueFacility
import photogallery.PhotoGalleryItem

/**
 * isLoading starts true, so a freshly built state shows loading until a copy sets it false.
 */
data class VenueItemUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val headerImageUrls: List<String> = emptyList(),
    val headerGalleryItems: List<PhotoGalleryItem> = emptyList(),
    val title: String = "",
    val titleContentDescription: String = "",
    val subtitle: String = "",
    val tagsLine: String = "",
    val alerts: List<Alert> = emptyList(),
    val venueFacility: VenueFacility? = null,
    val venue: Venue? = null,
    val searchResultItem: SearchResultItemData? = null,
    val showApprovalWarning: Boolean = false,
    val overviewPlainText: String = "",
    val siteDetailRows: List<VenueItemSiteDetailRow> = emptyList(),
    val needToKnowHtml: String = "",
    val availabilityDisplayText: String = "",
    val showRating: Boolean = false,
    val ratingAverage: Float = 0f,
    val ratingCount: Int = 0,
    val ratingContentDescription: String = "",
    val isFavorite: Boolean = false,
    val favoriteState: FavoriteState? = null,
    val datesLine1: String = "",
    val datesLine2: String? = null,
    val datesUsePrimaryColor: Boolean = false,
    val bookButtonVisible: Boolean = false,
    val bookButtonText: String = "",
    val showUnavailableLabel: Boolean = false,
    val error: String? = null,
    val message: MessageEvent? = null,
) {
    /**
     * Each getter reads its source field on every access, so it always matches that field, and it
     * is left out of copy, equals and toString, which use only constructor properties.
     */
    val headerText: String get() = availabilityDisplayText
    val showWarning: Boolean get() = showApprovalWarning
    val averageRating: Float get() = ratingAverage
    val reviewCount: Int get() = ratingCount
    val description: String get() = overviewPlainText
    val passes: List<VenueItemSiteDetailRow> get() = siteDetailRows
    val notes: String get() = needToKnowHtml
}
