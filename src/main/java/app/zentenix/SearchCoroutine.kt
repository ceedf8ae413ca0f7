package app.zentenix

import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.model.SearchRequestData
import coroutines.updateCampgroundMap
import kotlinx.coroutines.CoroutineScope

/**
 * The campground map's search: looks up the campground with [request] (its entity filter), then
 * the collector loads the campground, its campsites for [requestWithFilters] and their availability
 * into [fragment]; then the map's campsite and amenity sources are filled from them.
 */
class SearchCoroutine(
    val request: SearchRequestData,
    val fragment: CampgroundMapFragment,
    val requestWithFilters: SearchRequestData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.pendingRefresh = false
        updateCampgroundMap(fragment, request, requestWithFilters)
    }

    companion object {
        /** SwitchingCollector's last case (every index above 19): the campground map's search results. */
        const val CAMPGROUND_MAP_SEARCH = 20
    }
}
