package app.favorites.map

import com.mapbox.geojson.Feature
import com.seltalor.r1smobile.model.SearchResultItemData

/** The group map: the group's places, their map points by availability, the tapped point and the map's mode. */
data class FavoriteGroupMapUiState(
    val selectedFeature: Feature? = null,
    val results: List<SearchResultItemData> = emptyList(),
    val availableFeatures: List<Feature> = emptyList(),
    val unavailableFeatures: List<Feature> = emptyList(),
    val showResultCards: Boolean = false,
    val isSatellite: Boolean = false,
    val isLoading: Boolean = true,
) {
    fun copy(selectedMarker: Feature?, showResultCards: Boolean) =
        copy(selectedFeature = selectedMarker, showResultCards = showResultCards, isLoading = isLoading)

    companion object {
        /** [copy] in its compiled form: bit i of [mask] set keeps field i of [state]. */
        @JvmStatic
        fun copy(
            state: FavoriteGroupMapUiState, selectedFeature: Feature?, results: List<SearchResultItemData>?,
            availableFeatures: List<Feature>?, unavailableFeatures: List<Feature>?, showResultCards: Boolean,
            isSatellite: Boolean, mask: Int,
        ) = FavoriteGroupMapUiState(
            if (mask and 1 != 0) state.selectedFeature else selectedFeature,
            if (mask and 2 != 0 || results == null) state.results else results,
            if (mask and 4 != 0 || availableFeatures == null) state.availableFeatures else availableFeatures,
            if (mask and 8 != 0 || unavailableFeatures == null) state.unavailableFeatures else unavailableFeatures,
            if (mask and 16 != 0) state.showResultCards else showResultCards,
            if (mask and 32 != 0) state.isSatellite else isSatellite,
            state.isLoading,
        )
    }
}
