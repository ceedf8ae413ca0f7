package app.recarea

import app.favorites.FavoriteState
import app.favorites.RemovedNotice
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
    val listMeta: List<NearbyPoi>,
    val imageUrls: List<HeaderImage>,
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
    val loading: Boolean = false,
    val isSearching: Boolean = false,
    val isLastPage: Boolean = false,
    val message: app.event.MessageEvent? = null,
    val isFavoriteLoading: Boolean = false,
    val removedNotice: RemovedNotice? = null,
    val event: Any? = null,
) {
    /** The first screen state: nothing loaded yet. */
    constructor(isLoading: Boolean, isRefreshing: Boolean, isEntitiesLoading: Boolean) : this(
        isLoading, isEntitiesLoading, isRefreshing, null, null, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
        null, false, null, null, false, false, null, false, null,
    )

    /** The gateway search's answer: the rec area's gateway and the facilities found under it. */
    fun copy(loading: Boolean, isSearching: Boolean, searchResult: SearchResultItemData?, selectedGateway: Gateway?, listMeta: List<NearbyPoi>, isLastPage: Boolean) =
        copy(loading = loading, isSearching = isSearching, searchResult = searchResult, gateway = selectedGateway, listMeta = listMeta, isLastPage = isLastPage)

    /** The facilities found under the rec area's gateway. */
    val pointsOfInterest: List<NearbyPoi> get() = listMeta

    /** The header images. */
    val images: List<HeaderImage> get() = imageUrls
}

/** A point of interest near the rec area: a facility found under its gateway. */
typealias NearbyPoi = com.seltalor.r1smobile.model.SearchResultItemData

/** A header image, by its address. */
typealias HeaderImage = String

/** A card of the rec area's campgrounds and activities. */
typealias SearchItemModel = EntityCardUiModel

/** Shows the page's one-shot message: its text, its kind and its icon. */
typealias ShowMessageAction = (String, Int, Int) -> Unit
