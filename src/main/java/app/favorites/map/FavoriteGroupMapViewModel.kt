/*
 * Loads one favorites group for its map screen in two network steps. It fetches all favorite
 * groups, takes the entity ids of the matching group, then runs a search for those ids. The
 * results become map Features, split by availability and published through uiState, which the
 * screen collects. A failure at either step only clears isLoading.
 */
package app.favorites.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.seltalor.r1smobile.api.FavoriteAPIImpl
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The map of one favorites group: loads the group's places and splits them into available and unavailable points. */
class FavoriteGroupMapViewModel : ViewModel() {
    var selectedGroupId: String = ""
    var selectedGroupName: String = ""
    val uiState = MutableStateFlow(FavoriteGroupMapUiState())
    val uiStateFlow: MutableStateFlow<FavoriteGroupMapUiState> get() = uiState
    private var loadJob: Job? = null

    /** Loads group [groupId] ([groupName]) once per group. */
    fun load(groupId: String, groupName: String) {
        // Returns early only when this same group has already finished loading. A different group,
        // or the same group still loading, starts over, and the earlier job is cancelled so it
        // stops updating the state.
        if (groupId == selectedGroupId && !uiState.value.isLoading) return
        selectedGroupId = groupId
        selectedGroupName = groupName
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            FavoriteAPIImpl().getGroups(false).handleErrors { _, _ -> uiState.update { it.copy(isLoading = false) } }.collect { response ->
                val ids = response.result?.firstOrNull { it.groupId.orEmpty() == groupId }?.favorites.orEmpty().mapNotNull { it.entityId }
                // An empty id list, from a missing group or one with no favorites, skips the
                // search and shows no places. Otherwise ids [a, b] produce the filter entity_id:(a
                // OR b).
                if (ids.isEmpty()) uiState.update { it.copy(results = emptyList(), isLoading = false) }
                else getSearchAPI().search(SearchRequestData().apply { fq = listOf("entity_id:(" + ids.joinToString(" OR ") + ")") }, false)
                    .handleErrors { _, _ -> uiState.update { it.copy(isLoading = false) } }
                    .collect { found -> show(found.results.orEmpty()) }
            }
        }
    }

    private fun show(results: List<com.seltalor.r1smobile.model.SearchResultItemData>) {
        val available = mutableListOf<Feature>()
        val unavailable = mutableListOf<Feature>()
        for (result in results) {
            val lat = result.latitude?.toDoubleOrNull() ?: 0.0
            val lon = result.longitude?.toDoubleOrNull() ?: 0.0
            // A latitude or longitude that is missing, unparsable or exactly 0 keeps the place off
            // the map, but the place stays in results.
            if (lat == 0.0 || lon == 0.0) continue
            val feature = Feature.fromGeometry(Point.fromLngLat(lon, lat))
            feature.addStringProperty("name", result.name)
            feature.addStringProperty("entityId", result.entityId)
            // Any availability other than "unavailable", including null, counts as available.
            if (result.availability == "unavailable") unavailable.add(feature) else available.add(feature)
        }
        uiState.update {
            it.copy(results = results, availableFeatures = available, unavailableFeatures = unavailable, selectedFeature = null, isLoading = false)
        }
    }
}
