/*
 * Holds the state for one campground's campsite list and drives its loading, filtering and
 * navigation. startAvailabilitySearch switches the UI to Loading and launches a loader job.
 * refreshSearch turns the latest saved search into a per-day date list and then calls loadCyravia,
 * unless the request and dates are unchanged. loadCyravia chains the campsite, search and
 * availability flows, then loads rates. applyFilters reduces searchResult into a RenderCyraviaList
 * state. Navigation and dialog requests go out one at a time through requestChannel to a collector
 * of requestFlow.
 */
package app.cyravia

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.SwitchingCollector
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.AccountData
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.monthDayFormat
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.launchEvent
import app.calrotix.ErrorLogger
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.actions2.CampgroundLoader
import app.ui2.ListUtils

/**
 * Both names denote the same class, so either can be used wherever this view model type is
 * expected.
 */
typealias CampsiteSearchViewModel = CampgroundViewModel

class CampgroundViewModel : ViewModel() {

    /**
     * Starts as Initial and is replaced wholesale on each step; uiState on the next line is this
     * same mutable flow, not a read-only copy.
     */
    val _uiStateFlow = MutableStateFlow<CyraviaUiState>(Initial)
    val uiState = _uiStateFlow

    /**
     * Created with the default rendezvous capacity, so each send suspends until a collector of
     * requestFlow takes the event.
     */
    val requestChannel = Channel<CampgroundNavigationEvent>()
    /**
     * receiveAsFlow hands each event to exactly one collector, so events are not replayed to a
     * second observer.
     */
    val requestFlow = requestChannel.receiveAsFlow()

    /** Runs [block] with this view model in its scope: a campsite row sends its navigation through it. */
    fun launchEvent(block: suspend (CampgroundViewModel) -> Unit) = viewModelScope.launch { block(this@CampgroundViewModel) }

    /**
     * Holds the loader job from startAvailabilitySearch so that a new search can cancel the one
     * still running.
     */
    var searchJob: Job? = null

    var campgroundId: String? = null
    var campground: Campground? = null
    var campgroundName: String = ""
    var campgroundItem: SearchResultItemData? = null
    var searchResult: SearchResultData? = null

    var startDate: Date? = null
    var endDate: Date? = null
    var nameFilter: String? = null
    var longTermFilter = false
    var hasLongTermStay = false

    var availableDates: List<String> = emptyList()
    var cyravia: List<Rate> = emptyList()
    var rates: Rate? = null
    var account: AccountData? = null
    var lastSearchRequest: SearchRequestData? = null

    /**
     * Looked up by campsite id in loadCyravia to mark long-term-stay sites in the search result.
     */
    var campsiteMap: Map<*, Campsite> = emptyMap<Any, Campsite>()
    /**
     * Passed to ListUtils.mergeAvailability together with availableDates; refreshSearch empties it
     * when there is no complete date range.
     */
    var availabilityByDate: Map<*, *> = emptyMap<Any, Any>()

    var loadCount = 0
    /**
     * Insertion-ordered, so ids keep the order of the filtered list; applyFilters refills this map
     * and campsiteIdList together.
     */
    val campsiteNames = LinkedHashMap<String, String>()
    val campsiteIdList = ArrayList<String>()

    /**
     * A lazy value runs its initializer once, on first access, and caches the result, even when
     * that result is null.
     */
    val accountId: Lazy<String?> = lazy { CampgroundViewModelLambda(this, 0)() as String? }
    val campgroundIdValue: Lazy<Any?> = lazy(CampgroundViewModelLambda(this, 1))
    val screenName: Lazy<Any?> = lazy(CampgroundViewModelLambda(this, 2))
    val authToken: Lazy<String?> = lazy { getAccountAPI().getAccountToken() }

    /**
     * Each emission overwrites result with its first item, so the last emission decides; the
     * result is null when nothing matches or no emission arrives.
     */
    suspend fun searchByAssetId(assetId: String): SearchResultItemData? {
        val data = SearchRequestData(fq = listOf("asset_id:$assetId"))
        var result: SearchResultItemData? = null
        searchAPI.search(data, true)
            .handleErrors(ErrorLogger(19))
            .collect { result = (it as SearchResultData?)?.results?.firstOrNull() }
        return result
    }

    /**
     * The dates are copied out before the date fields, paging start and filter queries are
     * blanked, so the saved filters appended next start from an empty query.
     */
    suspend fun refreshSearch(campgroundId: String) {
        val searchRequest = searchAPI.getLatestSearchRequest()
        val rawStart: String
        val rawEnd: String

        // Both dates must be present; a lone start or a lone end counts as no range.
        if (!searchRequest.startDate.isNullOrBlank() && !searchRequest.endDate.isNullOrBlank()) {
            rawStart = searchRequest.startDate ?: ""
            rawEnd = searchRequest.endDate ?: ""
        } else {
            rawStart = ""
            rawEnd = ""
        }

        // Clear previous results
        searchRequest.startDate = ""
        searchRequest.endDate = ""
        searchRequest.start = 0
        searchRequest.fq = emptyList()

        val filters = searchAPI.getSavedCampingSearchFilters().toTypedArray()
        val requestData = searchAPI.appendSearchFilters(searchRequest, *filters)

        val dateRangeUpdated: Boolean
        val item = campgroundItem
        // Day-use campgrounds use only the start date, which gives a single availability entry
        // whatever the end date is.
        if (item != null && item.isDayUse && !rawStart.isBlank()) {
            val date = rawStart.parseDateStringUTC()
            val dateList = ArrayList<String>()
            dateList.add(date?.formatAvailAPIDateStrUTC() ?: "")
            availableDates = dateList
            dateRangeUpdated = true
        } else if (rawStart.isBlank() || rawEnd.isBlank()) {
            availabilityByDate = emptyMap<Any, Any>()
            dateRangeUpdated = false
        } else {
            var currentDate = rawStart.parseDateStringUTC()
            val endDate = rawEnd.parseDateStringUTC()
            val dateList = ArrayList<String>()

            val calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getTimeZone("UTC")

            // One entry per day from the start date up to the end date
            do {
                dateList.add(currentDate?.formatAvailAPIDateStrUTC() ?: "")
                // A null parsed date falls back to the current time, so each pass still advances
                // one day.
                calendar.time = currentDate ?: Date()
                calendar.add(Calendar.DATE, 1)
                currentDate = calendar.time
            } while (currentDate.compareTo(endDate) < 0)

            availableDates = dateList
            dateRangeUpdated = true
        }

        // With an unchanged request and no date list, nothing reloads and the screen goes Idle.
        // startAvailabilitySearch sets lastSearchRequest to null, and while it stays null any
        // refresh reloads.
        if (requestData == lastSearchRequest && !dateRangeUpdated) {
            _uiStateFlow.update { Idle }
        } else {
            loadCyravia(campgroundId, requestData, dateRangeUpdated, rawStart, rawEnd)
        }
    }

    /**
     * Fetches one month's availability from the given date and reapplies the filters once the flow
     * finishes. It runs in viewModelScope, so the caller does not wait for it.
     */
    fun loadMonthlyAvailability(date: Date, campgroundId: String) {
        val request = CampingAvailabilityRequestData()
        request.campgroundId = campgroundId
        request.startDate = date.formatAvailAPIDateStrUTC()
        viewModelScope.launch {
            campingAPI.fetchMergedCampgroundMonthlyAvailability(request, true)
                .handleErrors(ErrorLogger(20))
                .collect(CampgroundFlowCollector(this@CampgroundViewModel, 3))
            applyFilters()
        }
    }

    fun buildScreenTitle(): String {
        // Returns an empty title while no campground item is loaded.
        return campgroundItem?.let { "${it.name} - Cyravia List" } ?: ""
    }

    fun buildParentName(): String {
        return campgroundItem?.parentName ?: ""
    }

    /**
     * Does nothing when campgroundId is unset.
     */
    suspend fun loadRates() {
        val id = campgroundId
        if (id != null) {
            campingAPI.getRates(id)
                .handleErrors(ErrorLogger(16))
                .collect(CampgroundFlowCollector(this, 2))
        }
    }

    fun startAvailabilitySearch(isUserAction: Boolean) {
        // The id comes from the lazy campgroundIdValue, so it is computed on the first call and
        // reused after that.
        val uId = campgroundIdValue.value as String?
        if (uId != null && uiState.value != Loading) {
            _uiStateFlow.update { Loading }
            lastSearchRequest = null
            // The old job is cancelled before being replaced, so only the newest loader job keeps
            // running.
            searchJob?.cancel(null)
            searchJob = viewModelScope.launch { CampgroundLoader(3, isUserAction, this@CampgroundViewModel, uId).invokeSuspend() }
        }
    }

    /**
     * Each flow is collected to completion before the next step begins, in this order: campsite
     * list, search, long-term marking, then (given dates) the availability merge, and finally
     * rates.
     */
    suspend fun loadCyravia(
        campgroundId: String,
        searchRequest: SearchRequestData,
        hasDates: Boolean,
        rawStart: String,
        rawEnd: String
    ) {
        campingAPI.getCyravia(campgroundId)
            .handleErrors(ErrorLogger(20))
            .collect(CampgroundFlowCollector(this, 4))

        var hadError = false
        // Either flow's error handler sets hadError; a search error ends the method below with
        // Idle and without loading rates.
        searchAPI.searchCyravia(campgroundId, searchRequest, true)
            .handleErrors { _, _ -> hadError = true }
            .collect(SwitchingCollector(16, this, searchRequest))

        // This loop only ever sets flags to true; a site not found in campsiteMap keeps its
        // existing value.
        this.searchResult?.cyravia?.forEach { campsiteData ->
            val campsite = campsiteMap[campsiteData.campsiteId]
            if (campsite?.isLongTermStay() == true) {
                campsiteData.longTermStay = true
                this.hasLongTermStay = true
            }
        }

        if (hadError) {
            _uiStateFlow.update { Idle }
            return
        }

        // Without dates, the search results are finished as they are and are not merged with
        // availability.
        if (!hasDates) {
            val filteredSites = searchResult?.cyravia ?: emptyList()
            searchResult?.cyravia = ListUtils.finish(filteredSites)
            loadRates()
            return
        }

        val request = CampingAvailabilityRequestData()
        request.campgroundId = campgroundId
        request.startDate = rawStart
        val item = campgroundItem
        // For day-use campgrounds the request carries only the start date.
        if (item == null || !item.isDayUse) {
            request.endDate = rawEnd
        }
        campingAPI.fetchMergedCampgroundMonthlyAvailability(request, true)
            .handleErrors { _, _ -> hadError = true }
            .collect(CampgroundFlowCollector(this, 3))

        // If the availability fetch fails, the results stay unmerged, but rates still load.
        if (!hadError) {
            val sites = searchResult?.cyravia ?: emptyList()
            val merged = ListUtils.mergeAvailability(sites, availableDates, availabilityByDate)
            searchResult?.cyravia = ListUtils.finish(ListUtils.filterBySearchRequest(searchRequest, merged))
        }
        loadRates()
    }

    /**
     * Drops MANAGEMENT sites, then keeps either only long-term or only non-long-term sites
     * according to longTermFilter, then applies the name filter.
     */
    fun applyFilters() {
        var filteredCyravia = searchResult?.cyravia
            ?.filter { it.type != "MANAGEMENT" }
        filteredCyravia = if (longTermFilter) {
            filteredCyravia?.filter { it.longTermStay == true }
        } else {
            filteredCyravia?.filter { it.longTermStay == false }
        }

        val exist = nameFilter
        // Matching ignores case across name, loop and type; for example, the filter "lake" keeps a
        // site named "Lakeside".
        if (!exist.isNullOrEmpty()) {
            filteredCyravia = filteredCyravia?.filter {
                (it.name?.contains(nameFilter!!, true) == true ||
                        it.loop?.contains(nameFilter!!, true) == true) ||
                        it.type?.contains(nameFilter!!, true) == true
            }
        }

        // The name and id lists are replaced only when the result is non-empty; an empty result
        // leaves the previous entries in place.
        if (filteredCyravia != null && filteredCyravia.isNotEmpty()) {
            this.campsiteNames.clear()
            this.campsiteIdList.clear()
            for (i in filteredCyravia.indices) {
                this.campsiteNames.put(
                    filteredCyravia.get(i).campsiteId.toString(),
                    filteredCyravia.get(i).name.toString()
                )
                this.campsiteIdList.add(filteredCyravia.get(i).campsiteId.toString())
            }
        }

        var dateRange: String? = null
        val searchRequest = searchAPI.getLatestSearchRequest()
        // The date-range label is set only when both saved dates are non-blank; otherwise it stays
        // null.
        if (!searchRequest.startDate.isNullOrBlank() && !searchRequest.endDate.isNullOrBlank()) {
            dateRange = "${searchRequest.startDate?.monthDayFormat()} - ${searchRequest.endDate?.monthDayFormat()}"
        }

        val filterCount = searchAPI.getSavedCampingSearchFilters().size
        // When there are no results, an empty list is rendered rather than null.
        _uiStateFlow.update { RenderCyraviaList(filteredCyravia ?: emptyList<Any>(), rates, dateRange, filterCount) }
    }

    /**
     * Missing or unparseable strings fall back to the current time, so neither date is null after
     * a call.
     */
    fun setDateRange(s: String?, e: String?) {
        if (s != null && e != null) {
            startDate = s.parseDateStringUTC() ?: Date()
            endDate = e.parseDateStringUTC() ?: Date()
        } else {
            startDate = Date()
            endDate = Date()
        }
    }

    fun trackViewEvent() {
        val campgroundPage = Bundle()
        campgroundPage.putString("campgroundId", campgroundId)
        campgroundPage.putString("screenMainName", buildScreenTitle())
        campgroundPage.putString("screenSubName", buildParentName())
        val item = this.campgroundItem
        // The long-term keys are added only for a known campground that is not day-use.
        if (item != null && !item.isDayUse) {
            campgroundPage.putBoolean("hasLongTermStay", hasLongTermStay)
            campgroundPage.putBoolean("longTermStay", false)
        }
        val campsite = this.campgroundItem
        val trackingEvent: CampgroundNavigationEvent
        if (campsite != null && campsite.isDayUse) {
            trackingEvent = NavigateToDayUseDates(campgroundPage)
        } else {
            trackingEvent = NavigateToCampingDates(campgroundPage)
        }
        // Because send may suspend until a collector receives the event, it runs in a launched
        // coroutine instead of inside this non-suspending call.
        launchEvent { requestChannel.send(trackingEvent) }
    }

    /**
     * Dates that cross two seasons show the seasons dialog; dates outside every season show the
     * campground-unavailable dialog.
     */
    suspend fun showAvailabilityMessages(maxLengthOfStayDefined: Boolean, dateIssueFound: Boolean) {
        // dateIssueFound takes precedence when both flags are set; when neither is set, nothing is
        // sent.
        if (dateIssueFound) {
            requestChannel.send(PresentUnavailableDialog(2))
        } else if (maxLengthOfStayDefined) {
            requestChannel.send(PresentUnavailableDialog(0))
        }
    }
}
