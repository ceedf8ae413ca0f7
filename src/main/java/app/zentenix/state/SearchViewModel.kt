/*
 * Runs the campground search behind a screen. A location, taken from the device or passed in,
 * starts a geo search sorted by distance. When that search finds nothing and reports no error, a
 * second search runs on the saved filter strings. Both paths end in publishResults, which sets the
 * state flow to an error, an empty or a results state and also sends errors once as events. A flag
 * lets only the first location start a search until retry clears it.
 */
package app.zentenix.state

import androidx.lifecycle.viewModelScope
import app.campground.ui.CampgroundCardUiModel
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilterExpression
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.getOrZero
import com.seltalor.r1smobile.utilities.kmsToMiles
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel : androidx.lifecycle.ViewModel() {
    private val searchApi = searchAPI
    var lastLocation: android.location.Location? = null
    /**
     * Starts in AvailNotificationsNavigation, the same state each new geo search sets before it
     * runs.
     */
    private val uiState = kotlinx.coroutines.flow.MutableStateFlow<CampsiteNavigation>(AvailNotificationsNavigation)
    /**
     * Exposes the same mutable flow, not a read-only view, so collectors can also write to it.
     */
    val uiStateFlow: kotlinx.coroutines.flow.MutableStateFlow<CampsiteNavigation> = uiState
    /**
     * Created with the default capacity, so each send suspends until a collector receives it;
     * receiveAsFlow hands each event to one collector only.
     */
    private val pendingEvents = Channel<CampgroundUiEvent>()
    val events = pendingEvents.receiveAsFlow()
    /**
     * Filter strings for the fallback search; only the first 20 are sent, and an empty list skips
     * that search.
     */
    var pendingFilters: List<String> = emptyList()

    /**
     * Adapts the shared error handler: the error alone is passed on from its two-argument
     * callback, and each SearchResultData emitted becomes its results list, which may be null.
     */
    private fun handleErrors(
        flow: kotlinx.coroutines.flow.Flow<com.seltalor.r1smobile.model.SearchResultData>,
        onError: (com.seltalor.r1smobile.model.ApiError?) -> Unit
    ): kotlinx.coroutines.flow.Flow<List<SearchResultItemData>?> =
        com.seltalor.r1smobile.api.base.handleErrors(flow) { error, _ -> onError(error) }
            .let { results -> kotlinx.coroutines.flow.flow { results.collect { emit(it.results) } } }

    /**
     * An error wins over any data; otherwise an empty list gives CardItem and a non-empty one
     * gives CampingDatesNavigation with one card per result.
     */
    fun publishResults(searchData: List<SearchResultItemData>, error: kotlin.Error?) {
        if (error != null) {
            uiState.update { Error(error.message ?: "Unknown error") }
            // Sent from a new coroutine because send can suspend until the event is collected.
            viewModelScope.launch { pendingEvents.send(ShowError(error.message ?: "Unknown error")) }
            return
        }

        if (searchData.isEmpty()) {
            uiState.update { CardItem }
        } else {
            // A missing id, type or name becomes an empty string. isDayUse is true only for a
            // single use entry equal to "Day" in any case, so ["Day", "Overnight"] gives false.
            val navigation = CampingDatesNavigation(searchData.map { item ->
                CampgroundCardUiModel(
                    id = item.entityId ?: "",
                    entityType = item.entityType ?: "",
                    name = item.name?.titleCased() ?: "",
                    subLabel = item.subLabel,
                    distanceText = buildList {
                        // Count "1" gives "1 Campsite" and "3" gives "3 Cyravia"; zero, negative
                        // or non-numeric counts add no chip. The distance follows after " • ",
                        // converted to miles with one decimal.
                        item.cyraviaCount?.toIntOrNull()?.let { count ->
                            if (count > 0) add("$count ${if (count == 1) "Campsite" else "Cyravia"}")
                        }
                    }.let { chips ->
                        item.distance?.toDoubleOrNull()?.let { distanceKms ->
                            chips + "${String.format("%.1f", distanceKms.kmsToMiles())} mi"
                        } ?: chips
                    }.joinToString(" • "),
                    imageUrl = item.previewImageUrl,
                    averageRating = item.averageRating.getOrZero(),
                    totalRatings = item.numberOfRatings.orZero(),
                    availabilityCount = item.availability,
                    priceRangeText = item.priceRange?.run {
                        // Without a minimum price the card shows no price text at all.
                        val min = amountMin ?: return@run null
                        val max = amountMax
                        val unit = perUnit ?: "night"
                        buildString {
                            append("$")
                            append(String.format("%.0f", min))
                            // With min 25, max 40 and no unit this gives "$25 - $40 / night"; a
                            // max equal to or below min gives only "$25 / night".
                            if (max != null && max > min) {
                                append(" - $")
                                append(String.format("%.0f", max))
                            }
                            append(" / ")
                            append(unit)
                        }
                    },
                    campsiteTypeOfUse = item.campsiteTypeOfUse,
                    isDayUse = item.campsiteTypeOfUse?.size == 1 &&
                            item.campsiteTypeOfUse?.getOrNull(0)?.equals("Day", true) == true,
                )
            })
            uiState.update { navigation }
        }
    }

    /**
     * Set by the first location that starts a search; later locations are only stored until retry
     * clears it.
     */
    private var locationRequested = false

    /** Searches around the device's last known location; without a location or permission nothing starts. */
    fun onLocationReceived(context: android.content.Context) {
        // Either fine or coarse permission is enough.
        val granted = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED ||
            androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
        if (!granted) return
        val manager = context.getSystemService(android.content.Context.LOCATION_SERVICE) as? android.location.LocationManager ?: return
        // Takes the cached fix of the first enabled provider that has one; with none, nothing runs
        // and the state is left as it was.
        @Suppress("MissingPermission")
        val location = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) } ?: return
        onLocationReceived(location)
    }

    /** Runs the search around the last location again. */
    fun retry() {
        // Without a stored location there is nothing to search; clearing the flag is what lets the
        // guard in onLocationReceived pass again.
        val location = lastLocation ?: return
        locationRequested = false
        onLocationReceived(location)
    }

    fun onLocationReceived(location: android.location.Location) {
        // Stored before the guard so retry uses the newest location, even one that started no
        // search.
        lastLocation = location
        if (locationRequested) return
        locationRequested = true
        uiState.update { AvailNotificationsNavigation }
        viewModelScope.launch {
            fetchGeoResults(location)
        }
    }

    private suspend fun fetchGeoResults(location: android.location.Location) {
        val requestData = SearchRequestData()
        requestData.lat = location.latitude.toString()
        requestData.lng = location.longitude.toString()
        requestData.sort = "distance"
        // Asks for at most 20 results, nearest first, limited to campgrounds by the entity_type
        // filter below.
        requestData.size = 20
        requestData.fq = searchAPI.getBaseSearchFilters()
        val filterList = searchAPI.appendSearchFilters(
            requestData,
            *arrayListOf(
                SearchFilter("entity_type", SearchFilterExpression("entity_type", "campground"), 0),
            ).toTypedArray(),
        )
        // Each emission overwrites these, so the last one collected decides the outcome.
        var geoData = emptyList<SearchResultItemData>()
        var requestError: kotlin.Error? = null

        handleErrors(searchApi.geoSearch(filterList, true)) { err ->
            requestError = err
        }.collect { data ->
            geoData = data ?: emptyList()
        }

        // Nothing found near the location: fall back to the saved filters.
        if (geoData.isNotEmpty() || requestError != null) {
            publishResults(geoData, requestError)
        } else {
            // Runs in the same coroutine, so the state stays AvailNotificationsNavigation until
            // the fallback publishes.
            fetchSearchResults()
        }
    }

    suspend fun fetchSearchResults() {
        // Without saved filters the screen goes straight to the empty state CardItem and no
        // request is made.
        if (pendingFilters.isEmpty()) {
            uiState.update { CardItem }
            return
        }
        val requestData = SearchRequestData()
        requestData.fq = pendingFilters.take(20)
        val filterList = searchAPI.appendSearchFilters(
            requestData,
            *arrayListOf(
                SearchFilter("entity_type", SearchFilterExpression("entity_type", "campground"), 0),
            ).toTypedArray(),
        )

        var searchData = emptyList<SearchResultItemData>()
        var requestError: kotlin.Error? = null

        handleErrors(searchApi.search(filterList, true)) { err ->
            requestError = err
        }.collect { data ->
            searchData = data ?: emptyList()
        }

        // Publishes empty results too, so the fallback ends in CardItem, an error or results.
        publishResults(searchData, requestError)
    }
}

/**
 * Treats a missing rating as 0f.
 */
private fun Float?.getOrZero(): Float = this ?: 0f

/** A campground card under the names the mapping above gives its fields. */
private fun CampgroundCardUiModel(
    id: String,
    entityType: String,
    name: String,
    subLabel: String?,
    distanceText: String?,
    imageUrl: String?,
    averageRating: Float,
    totalRatings: Int,
    availabilityCount: String?,
    priceRangeText: String?,
    campsiteTypeOfUse: List<String>?,
    isDayUse: Boolean,
) = CampgroundCardUiModel(
    id = id, entityType = entityType, title = name, subtitle = subLabel, description = distanceText, imageUrl = imageUrl,
    rating = averageRating, ratingCount = totalRatings, availability = availabilityCount, price = priceRangeText,
    campsiteTypeOfUse = campsiteTypeOfUse, isDayUse = isDayUse,
)
