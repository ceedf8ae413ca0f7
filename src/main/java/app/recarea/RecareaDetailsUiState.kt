package app.recarea

import app.favorites.FavoriteState
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.Gateway
import com.seltalor.r1smobile.model.SearchResultItemData

/**
 * Immutable screen state; collectors change it only through copy inside uiState.update, so each
 * one replaces its own fields and keeps the rest.
 */
data class RecareaDetailsUiState(
    val isLoading: Boolean,
    val isEntitiesLoading: Boolean,
    val isRefreshing: Boolean,
    val searchResult: SearchResultItemData?,
    val gateway: Gateway?,
    val pointsOfInterest: List<NearbyPoi>,
    val images: List<HeaderImage>,
    val alerts: List<Alert>,
    val campgrounds: List<SearchItemModel>,
    val activities: List<SearchItemModel>,
    val dateRange: String?,
    val showEntrancePass: Boolean,
    val entrancePassPath: String?,
    val entrancePassLabel: String?,
    val showMap: Boolean,
    val showDonation: Boolean,
    val error: String?,
    val isFavorite: Boolean,
    val favoriteState: FavoriteState?,
)
