package app.search.state

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.SearchAPIImpl
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilterExpression
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.LocationHandler
import com.seltalor.r1smobile.utilities.kmsToMiles
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.titleCased
import app.search.ui2.IntentFactory
import miravan.MiraVanUiModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for search functionality.
 *
 * Manages search state and orchestrates search API calls.
 * Handles:
 * - Geographic search (nearby entities)
 * - Filtered search
 * - Search filters and results
 * - Result formatting for UI display
 *
 * @see SearchAPIImpl for API implementation
 */
class SearchViewModel : ViewModel() {

    private val searchApi: SearchAPIImpl = getSearchAPI()

    // UI state
    val uiState = MutableStateFlow<LoginNavigation>(CoroutineLambda)
    val uiStateView: StateFlow<LoginNavigation> = uiState

    // Events
    private val eventChannel = Channel<Any>()
    /**
     * With the default Channel capacity, send suspends until a collector receives. Each event goes
     * to one collector only.
     */
    val events = eventChannel.receiveAsFlow()

    // Filters
    
    // Entity type filter added to every search request
    private val entityTypeFilter = SearchFilterExpression(
        "entity_type",
        "ticketfacility,tour,torsatia,torsatia_tour"
    )

    // Filters used by searchTours; only the first 20 are sent
    private var currentFilters: List<String> = emptyList()
    
    // Location request tracking
    private var locationRequested: Boolean = false
    var lastLocation: Location? = null

    
    /**
     * Searches near the given location using a geographic search.
     *
     * Sorts results by distance from provided coordinates.
     * When the search returns neither results nor an error, falls back to [searchTours].
     *
     * @param location Search location with latitude/longitude
     */
    suspend fun searchNearby(location: Location) {
        // Build search request with location and sorting
        val requestData = SearchRequestData().apply {
            lat = location.latitude.toString()
            lng = location.longitude.toString()
            sort = "distance"
            // At most 20 results are requested.
            size = 20
            // The base filters are set first, and the entity type filter is appended after them.
            fq = getSearchAPI().getBaseSearchFilters()
            latSw = "3.6722362889127"
            lngSw = "-167.2815442995964"
            latNe = "60.77726184625004"
            lngNe = "-51.637969429829155"
        }
        val filters = arrayListOf(SearchFilter("entity_type", entityTypeFilter, 0))
        val filteredRequest = getSearchAPI().appendSearchFilters(requestData, *filters.toTypedArray())
        
        var results: List<SearchResultItemData> = listOf()
        var error: String? = null
        
        // Errors are recorded instead of thrown. If the flow emits more than once, only the last
        // list is kept.
        searchApi.geoSearch(filteredRequest, true).handleErrors { e, t -> error = e?.message ?: t?.message ?: "Unknown error" }
            .collect { results = it?.results.orEmpty() }
        // The filter search is the fallback only for an empty, error-free result. An error is
        // published even if some results arrived.
        if (results.isEmpty() && error == null) {
            // No results near the location, search with the current filters instead
            searchTours()
        } else {
            // Pass the results or the error on to the UI state
            publishResults(results,error)
        }
    }


    /**
     * Searches using the current filters.
     *
     * Always includes the entity type filter.
     */
    suspend fun searchTours() {
        // the current filters are only sent when there are any
        val requestData = SearchRequestData().apply {
            // With no current filters, fq keeps the value SearchRequestData starts with.
            if (currentFilters.isNotEmpty()) {
                val filters = currentFilters

                // For example, 25 filters send only the first 20.
                fq = filters.take(20)
            }
        }
        val filters = arrayListOf(SearchFilter("entity_type", entityTypeFilter, 0))
        val filteredRequest = getSearchAPI().appendSearchFilters(requestData, *filters.toTypedArray())
        
        // Execute search and collect results
        var results: List<SearchResultItemData> = listOf()
        var error: String? = null
        
        searchApi.search(filteredRequest, true).handleErrors { e, t -> error = e?.message ?: t?.message ?: "Unknown error" }
            .collect { results = it?.results.orEmpty() }

        publishResults(results,error)
    }
    
    /**
     * Processes and formats search results for UI display.
     *
     * Transforms [SearchResultItemData] into [MiraVanUiModel] objects with:
     * - Formatted distance (miles)
     * - Formatted price ranges
     * - Formatted tour counts and ratings
     *
     * @param list List of raw search results
     * @param e Optional error to display
     */
    fun publishResults(list: List<SearchResultItemData>, e: String?) {
        // An error takes precedence over any results.
        if (e != null) {
            // The same text goes to the state and to a one-off ShowError event. A null message
            // becomes "Unknown error".
            uiState.update { ErrorState(e) }
            viewModelScope.launch {
                eventChannel.send(ShowError(e))
            }

        } else if (list.isEmpty()) {
            // An empty list with no error moves to CampingDatesNavigation.
            uiState.update { CampingDatesNavigation }
        } else {
            // Format tour count, distance and price range for each result
            val mapList = list.map {
                // A missing id, type or name becomes an empty string.
                val id = it.entityId?:""
                val entityType = it.entityType?:""
                val name = (it.name?.titleCased()) ?: ""
                val description = it.subLabel

                val tourCount = it.toursCount
                val infoLabels: MutableList<String> = mutableListOf()

                // A value of "1" gives "1 Tour" and "3" gives "3 Tours". A count that is zero,
                // negative or not a number adds no label.
                val formattedTourCount = it.toursCount?.toIntOrNull()?.takeIf { c -> c > 0 }?.let {
                    c -> "$c${if (c == 1) " Tour" else " Tours"}"
                }

                formattedTourCount?.let { infoLabels.add(it) }


                // The value is converted by kmsToMiles and shown with one decimal. For example,
                // 6.214 becomes "6.2 mi".
                val formattedDistance = it.distance?.toDoubleOrNull()?.let { distance ->
                    "%.1f".format(distance.kmsToMiles()) + " mi"
                }

                formattedDistance?.let { infoLabels.add(it) }
                // Labels are joined like "3 Tours • 6.2 mi". The result is an empty string when
                // neither label exists.
                val details = infoLabels.joinToString(" • ")
                val image = it.previewImageUrl

                val averageRating = it.averageRating.orZero()
                val ratingCount = it.numberOfRatings.orZero()

                val formattedTimeLabel = it.availability?.let { tourTime -> tourTime }
                val formattedPrice = it.priceRange?.let { range ->
                    val min = range.amountMin
                    val max = range.amountMax
                    val perUnit = range.perUnit

                    // Without a minimum no price is shown, even if a maximum exists.
                    if (min == null) {
                        null
                    } else {
                        // The amount is rounded to whole dollars. For example, min 25.4 and max 40
                        // give "$25 - $40 / person".
                        val minStr = "$%.0f".format(min)
                        val maxStr = if (max != null) "$%.0f".format(max) else null
                        val unit = perUnit ?: "person"

                        // A maximum equal to or below the minimum shows only the minimum.
                        if (max != null && max > min) {
                            "$minStr - $maxStr / $unit"
                        } else {
                            "$minStr / $unit"
                        }
                    }
                }
                MiraVanUiModel(
                    id = id,
                    entityType = entityType,
                    title = name,
                    subtitle = description,
                    description = details,
                    imageUrl = image,
                    rating = averageRating,
                    ratingCount = ratingCount,
                    availability = formattedTimeLabel,
                    price = formattedPrice,
                    toursCount = tourCount?.toIntOrNull().orZero()
                )
            }

            uiState.update { CampingFiltersNavigation(mapList) }

        }

    }

    /**
     * Called when a location is received.
     *
     * Sets the loading state and triggers the location-based search, only once.
     *
     * @param location Initial device location
     */
    fun onLocationReceived(location: Location) {
        // Only the first location ever starts a search. Later locations are ignored for the life
        // of this ViewModel.
        if (locationRequested) return // If we've requested/received before, don't search again
        locationRequested = true
        // The loading state is shown before the search starts.
        uiState.update { CoroutineLambda }
        viewModelScope.launch { searchNearby(location) }
    }

    /**
     * Loads the tours near the device location when the location permission is granted and a
     * location can be had, otherwise with the current filters.
     */
    fun loadTours(activity: Activity?, context: Context) {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            LocationHandler.shared().ensureLocationReadyAndGet(activity ?: context) { location ->
                if (location != null) onLocationReceived(location) else viewModelScope.launch { searchTours() }
            }
        } else {
            viewModelScope.launch { searchTours() }
        }
    }

    /** Opens the detail screen of the tapped tour or facility. */
    fun onTourItemClick(tour: MiraVanUiModel, context: Context, activity: Activity?) {
        val item = SearchResultItemData(entityId = tour.id, entityType = tour.entityType, name = tour.title)
        IntentFactory.createIntent(context, item)?.let { (activity ?: context).startActivity(it) }
    }
}
