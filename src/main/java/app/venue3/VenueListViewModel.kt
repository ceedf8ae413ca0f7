/*
 * Loads a venue facility's list screen into one state flow and keeps its search filter current.
 * load records the facility id and then, in one coroutine, fetches the facility and its venues. It
 * then fetches each venue's seasons and, when the latest search has a start date, each venue's
 * availability, followed by header images and alerts. Everything is published in a single state
 * update. The season and availability steps change the venue objects in place. onSearchQueryChange
 * narrows allVenues to filteredVenues without refetching.
 */
package app.venue3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.RequestFactory
import app.ui2.computeAvailability
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.getUrlImage
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import photogallery.PhotoGalleryItem
import java.util.Date

/** Venue list of a venue facility: the facility, its venues with their availability on the searched date, and its alerts. */
class VenueListViewModel : ViewModel() {

    /**
     * Starts in the loading state with every list empty and no facility, so the screen can draw
     * before load finishes.
     */
    val uiState = MutableStateFlow(
        VenueListUiState(
            isLoading = true, isRefreshing = false, headerImageUrls = emptyList(), headerGalleryItems = emptyList(),
            title = "", subtitle = "", alerts = emptyList(), venueFacility = null, allVenues = emptyList(),
            filteredVenues = emptyList(), searchQuery = "", dateChipLabel = "", dateChipSelected = false,
            isFavorite = false, favoriteState = null, error = null,
        )
    )

    /**
     * Set only by load, before any request, because loadVenues reads it.
     */
    var venueId: String = ""
        private set

    /** The venue facility this list shows. */
    val facilityId: String get() = venueId

    /** After the favorite sheet removed the facility from the favorites. */
    suspend fun removeFavorite() = uiState.update { it.copy(isFavorite = false) }

    /**
     * Built on first access, so the request factory exists only after a load has asked for images.
     */
    private val mediaRepository: Lazy<RequestFactory> = lazy { RequestFactory() }

    fun load(venueFacilityId: String) {
        venueId = venueFacilityId
        uiState.update { it.copy(isRefreshing = true, error = null) }
        viewModelScope.launch {
            var failure: String? = null
            // Records the message of a failed facility or venue request as the state's error. A
            // later failure overwrites an earlier one, and the value is non-null even when neither
            // the error nor the throwable has a message.
            val onError = { error: com.seltalor.r1smobile.model.ApiError?, throwable: Throwable? ->
                failure = error?.message ?: throwable?.message ?: ""
            }
            val facility = venueAPI.getVenueFacility(venueFacilityId).handleErrors(onError).firstOrNull()?.facility
            val venues = loadVenues(onError)
            val startDate = searchAPI.getLatestSearchRequest().startDate?.let { parseDateStringUTC(it) }
            // Seasons must be on each venue before loadAvailability, which computes each label
            // from venue.seasons.
            loadVenueDetails(venues)
            loadAvailability(venues, startDate)
            // Without a searched date no labels exist, so the server's order is kept; with one,
            // the venues are sorted by their label text.
            val sorted = if (startDate != null) venues.sortedBy { it.availabilityLabel } else venues
            val imageUrls = mediaRepository.value.createRequest(venueFacilityId, "asset", true).handleErrors().firstOrNull()
                ?.mediaResponse?.result?.map { it.getUrlImage() }?.filter { it.isNotBlank() }.orEmpty()
            val alerts = communicationsAPI.getAlerts(venueFacilityId, "Venue Reservations").handleErrors().firstOrNull()?.alerts.orEmpty()
            // filteredVenues applies the query already typed during loading to the new list. Three
            // image urls give gallery items with ids "0", "1" and "2", and only the first is
            // marked by index == 0.
            uiState.update {
                it.copy(
                    isLoading = false, isRefreshing = false, venueFacility = facility, headerImageUrls = imageUrls,
                    headerGalleryItems = imageUrls.mapIndexed { index, url ->
                        PhotoGalleryItem(index.toString(), venueFacilityId, url, null, null, null, true, true, index == 0, "asset", index, null)
                    }, title = facility?.name.orEmpty(),
                    subtitle = facility?.state.orEmpty(), alerts = alerts, allVenues = sorted,
                    filteredVenues = filter(it.searchQuery, sorted), dateChipLabel = startDate?.formatMonthDay().orEmpty(),
                    dateChipSelected = startDate != null, error = failure,
                )
            }
        }
    }

    /** The venues of the loaded facility; a failure goes to [onError]. */
    suspend fun loadVenues(onError: ((ApiError?, Throwable?) -> Any?)?): List<Venue> =
        venueAPI.getVenues(venueId).handleErrors(onError).firstOrNull()?.venues.orEmpty()

    /** Reads each venue's seasons. */
    suspend fun loadVenueDetails(venues: List<Venue>?) {
        // One request per venue, made in sequence; a request that yields nothing leaves that
        // venue's seasons null.
        venues.orEmpty().forEach { venue ->
            venue.seasons = venueAPI.getVenueSeason(venue.id.orEmpty()).handleErrors().firstOrNull()?.seasons
        }
    }

    /**
     * Labels each venue with its availability on [date], computed from its seasons; without a
     * searched date the venues keep no label.
     */
    suspend fun loadAvailability(venues: List<Venue>?, date: Date?) {
        if (date == null) return
        venues.orEmpty().forEach { venue ->
            val availability = venueAPI.getVenueAvailability(venue.id.orEmpty(), date).handleErrors().firstOrNull()
            // A venue whose availability request yields nothing is labeled "unavailable" rather
            // than left without a label.
            venue.availabilityLabel = availability?.let { computeAvailability(it.availability, venue.seasons) } ?: "unavailable"
        }
    }

    fun onSearchQueryChange(query: String) {
        // Filters the already loaded allVenues, so typing makes no request.
        uiState.update { it.copy(searchQuery = query, filteredVenues = filter(query, it.allVenues)) }
    }

    /** Venues whose name or an event tag contains the query, ignoring case; an empty query keeps all. */
    fun filter(query: String, venues: List<Venue>): List<Venue> =
        if (query.isEmpty()) venues
        else venues.filter { venue ->
            venue.name?.contains(query, ignoreCase = true) == true ||
                venue.eventTags?.any { it.contains(query, ignoreCase = true) } == true
        }

    /**
     * Static forms that take the view model as owner and call its instance methods with the same
     * arguments.
     */
    companion object {
        @JvmStatic
        suspend fun loadVenues(owner: VenueListViewModel, onError: ((ApiError?, Throwable?) -> Any?)?): List<Venue> =
            owner.loadVenues(onError)

        @JvmStatic
        suspend fun loadVenueDetails(owner: VenueListViewModel, venues: List<Venue>?) = owner.loadVenueDetails(venues)

        @JvmStatic
        suspend fun loadAvailability(owner: VenueListViewModel, venues: List<Venue>?, date: Date?) =
            owner.loadAvailability(venues, date)
    }
}
