/*
 * Loads one venue and its facility for a detail screen, publishes the result as a single immutable
 * UI state, and then works out availability for the date of the latest search. load launches
 * loadVenue, which calls several APIs one after another, fills uiState in one update and then
 * calls fetchAvailability. fetchAvailability reads the venue back from uiState, so it must run
 * after loadVenue has stored a venue. Otherwise it falls back to the venue's existing label or to
 * a prompt for dates. Every API flow here uses error kind 18, which the logger ignores.
 */
package app.venue2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.RequestFactory
import app.search.ProviderFactory
import app.ui2.computeAvailability
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.getVenueAPI
import com.seltalor.r1smobile.model.EntityMediaItem
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.getUrlImage
import com.seltalor.r1smobile.model.hasRatings
import com.seltalor.r1smobile.model.ratingContentDescription
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import photogallery.PhotoGalleryItem

/** One venue of a venue facility ([parkId]): its details, photos, favorite state and availability on the searched date. */
class VenueAvailabilityViewModel(
    val venueId: String,
    val parkId: String,
): ViewModel() {
    /**
     * Created on the first call to fetchImageUrls and reused by later calls.
     */
    private val venueApiLazy = lazy { RequestFactory() }

    /**
     * Public and mutable, so callers outside the view model can also update it; state is the
     * read-only view of the same flow.
     */
    val uiState = MutableStateFlow(VenueItemUiState())
    val state: StateFlow<VenueItemUiState> = uiState.asStateFlow()

    /**
     * If either id is blank, nothing is launched and the state stays at its defaults.
     */
    fun load() {
        if (venueId.isNotBlank() && parkId.isNotBlank()) {
            viewModelScope.launch {
                loadVenue()
            }
        }
    }

    /**
     * Each call launches another loadVenue without cancelling one that is still running.
     */
    fun refresh() = load()

    /** After the favorite sheet removed the venue from the favorites. */
    suspend fun removeFavorite() = uiState.update { it.copy(isFavorite = false) }

    /**
     * Runs in the caller's coroutine, so the caller waits for the new availability.
     */
    suspend fun loadAvailability() = fetchAvailability()

    /** Checks the availability again before the booking screen opens. */
    fun onBookClicked() {
        // Fire-and-forget: the click handler returns before the availability request finishes.
        viewModelScope.launch { fetchAvailability() }
    }

    /**
     * The requests run one after another. A request whose flow emits nothing leaves its value
     * null, and the matching field gets its empty or default value.
     */
    private suspend fun loadVenue() {
        val context = MyApplication.appContext
        // isLoading is true only while no title has been shown yet. Later refreshes keep the old
        // content visible and set only isRefreshing.
        uiState.update { it.copy(isLoading = it.title.isEmpty(), isRefreshing = true, error = null) }
        val venue = getVenueAPI().getVenue(venueId).handleErrors(ViewModelErrorLogger(18)).firstOrNull()?.venue
        val facility = getVenueAPI().getVenueFacility(parkId).handleErrors(ViewModelErrorLogger(18)).firstOrNull()?.facility
        // The seasons are written onto the venue object, because fetchAvailability later passes
        // venue.seasons to computeAvailability.
        venue?.seasons = getVenueAPI().getVenueSeason(venueId).handleErrors(ViewModelErrorLogger(18)).firstOrNull()?.seasons
        // Only the URL list is used; the raw media items are dropped.
        val (images, _) = fetchImageUrls(venueId)
        val isFavorite = favoriteAPI.isFavorite(
            Favorite(parkGuid = parkId, entityType = "venuereservations_venue", appName = "venuereservations", entityId = venueId)
        ).handleErrors(ViewModelErrorLogger(18)).firstOrNull().orFalse()
        // The venue's facility as a search result, as the classic venue screen asks for it ("Part of" its name on the booking form).
        val item = getSearchAPI().search(SearchRequestData().apply { fq = listOf("asset_id:$parkId") }, true)
            .handleErrors(ViewModelErrorLogger(18)).firstOrNull()?.results?.firstOrNull()
        // A failed or empty alerts response becomes an empty list.
        val alerts = communicationsAPI.getAlerts(parkId, "Venue Reservations").handleErrors(ViewModelErrorLogger(18)).firstOrNull()?.alerts.orEmpty()
        val title = venue?.name?.titleCased().orEmpty()
        // Rules are matched by exact name; a missing rule shows "N/A", as on the classic screen.
        fun rule(name: String) = venue?.rules?.find { it.name == name }?.value
        // Kept separate so that the unit is added only to a real value: "40" gives "40 ft", and
        // null gives "N/A".
        val maxLength = rule("MaxVehicleLength")
        val rows = listOf(
            VenueItemSiteDetailRow(R.drawable.ic_calendar, "<b>Season Dates:</b> ${venue?.seasonDateDesc ?: "N/A"}"),
            VenueItemSiteDetailRow(R.drawable.ic_group, "<b>${context.getString(R.string.venue_max_group_size)}:</b> ${rule("MaxGroupSize") ?: "N/A"}"),
            VenueItemSiteDetailRow(R.drawable.ic_campsite, "<b>${context.getString(R.string.venue_max_vehicles)}:</b> ${rule("MaxNumberOfVehicles") ?: "N/A"}"),
            VenueItemSiteDetailRow(R.drawable.ic_campsite, "<b>${context.getString(R.string.venue_max_length)}:</b> ${if (maxLength != null) "$maxLength ft" else "N/A"}"),
        )
        // Each section's paragraphs become list items in one shared list. For example, sections
        // ["a"] and ["b","c"] give "<ul><li>a</li><li>b</li><li>c</li></ul>". A null or empty list
        // gives "".
        val needToKnow = venue?.content?.needToKnow?.takeIf { it.isNotEmpty() }
            ?.joinToString("", "<ul>", "</ul>") { it.paragraphs.orEmpty().joinToString("") { p -> "<li>$p</li>" } }.orEmpty()
        // One atomic update, so observers never see a mix of old and new venue fields.
        uiState.update {
            it.copy(
                isLoading = false, isRefreshing = false, headerImageUrls = images,
                headerGalleryItems = images.mapIndexed { index, url ->
                    PhotoGalleryItem(index.toString(), parkId, url, null, null, null, true, true, index == 0, "vr-venue", index, null)
                },
                title = title, titleContentDescription = title.replace("ft.", "feet"), subtitle = facility?.name?.titleCased().orEmpty(),
                tagsLine = venue?.tags.orEmpty(), alerts = alerts, venueFacility = facility, venue = venue, searchResultItem = item,
                showApprovalWarning = venue?.enableApproval.orFalse(),
                overviewPlainText = venue?.content?.overview?.flatMap { o -> o.paragraphs.orEmpty() }.orEmpty().joinToString("\n\n"),
                siteDetailRows = rows, needToKnowHtml = needToKnow,
                showRating = item?.hasRatings.orFalse(), ratingAverage = item?.averageRating ?: 0f,
                ratingCount = item?.numberOfRatings ?: 0, ratingContentDescription = item?.ratingContentDescription.orEmpty(),
                isFavorite = isFavorite,
            )
        }
        // Must come after the update above, since fetchAvailability reads the venue from uiState.
        fetchAvailability()
    }

    /**
     * Returns the non-blank image URLs together with the unfiltered media items. first() throws if
     * the flow emits nothing, and that exception reaches the caller.
     */
    internal suspend fun fetchImageUrls(
        venueId: String,
    ) : Pair<List<String>, List<EntityMediaItem>> {
        val mediaRequest = venueApiLazy.value.createRequest(venueId, "vr-venue", true)
        val mediaList = mediaRequest.handleErrors(ViewModelErrorLogger(18))

        // A missing response or result counts as no media.
        val result = mediaList.first().mediaResponse?.result ?: emptyList()
        // Blank URLs are dropped, so gallery indexes count only usable images.
        val images = result.map { it.getUrlImage() }.filter { !it.isBlank() }
        return Pair(images, result)
    }

    /**
     * Uses the start date of the latest search request, not a date kept by this view model.
     */
    internal suspend fun fetchAvailability() {
        val context = MyApplication.appContext
        val venueData = uiState.value.venue
        val startDate = getSearchAPI().getLatestSearchRequest().startDate
        // Without dates the screen asks for them, as the classic venue screen does.
        if (!(startDate?.isNotBlank()).orFalse()) {
            uiState.update {
                it.copy(
                    availabilityDisplayText = context.getString(R.string.alert_message_notCalendarDates_tap_message),
                    datesLine1 = context.getString(R.string.venue_add_dates), datesLine2 = null, datesUsePrimaryColor = true,
                    bookButtonVisible = true, bookButtonText = context.getString(R.string.venue_add_start_end_dates),
                    showUnavailableLabel = false,
                )
            }
            return
        }
        // startDate cannot be null here, because the null and blank cases returned above.
        val availabilityStart = parseDateStringUTC(startDate!!).orNow()
        // Starts from the venue's current label. When there is no venue, no request is made and
        // the label stays null.
        var computed = venueData?.availabilityLabel
        if (venueData != null) {
            // Any failure leaves the venue's label unchanged.
            runCatching {
                // runCatching also catches first() throwing on an empty flow.
                getVenueAPI().getVenueAvailability(venueId, availabilityStart).handleErrors(ViewModelErrorLogger(18)).first()
            }.onSuccess { computed = computeAvailability(it.availability, venueData.seasons) }
        }
        // Any other value, including null, hides the book button and shows the unavailable label.
        // availabilityDisplayText is empty for anything but the two known labels.
        val available = computed == "available"
        uiState.update {
            it.copy(
                venue = venueData?.copy(availabilityLabel = computed),
                availabilityDisplayText = when (computed) {
                    "available" -> context.getString(R.string.venue_detail_availability_available)
                    "unavailable" -> context.getString(R.string.venue_detail_availability_unavailable)
                    else -> ""
                },
                datesLine1 = availabilityStart.formatMonthDay(), datesLine2 = "Modify Dates", datesUsePrimaryColor = false,
                // The book button shows only for the exact label "available".
                bookButtonVisible = available, bookButtonText = context.getString(R.string.venue_book),
                showUnavailableLabel = !available,
            )
        }
    }
}
