/*
 * Runs search requests against the search endpoints and keeps search state in a local cache and in
 * preferences: saved filters, trip preferences, request history and the user's location. The
 * top-level searchAmenities function is a flow body. It serves a cached result first, then
 * performs the network request under a shared semaphore, and emits the fresh result only if
 * nothing came from cache. SearchAPIImpl builds query parameter lists from SearchRequestData and
 * passes them to requestWithFlow, while appendSearchFilters turns saved SearchFilter objects into
 * "fq" and "fg" terms on a request. Each stored entry is decoded whole, changed in memory and
 * written back whole, so nothing persists until a save method runs.
 */
package com.seltalor.r1smobile.api

import com.seltalor.r1smobile.model.CampingAvailabilityRequestData
import com.seltalor.r1smobile.model.CampsiteAvailabilityData
import kotlinx.coroutines.flow.first
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.defaultSerializer
import com.seltalor.r1smobile.api.endpoint.Endpoint
import com.seltalor.r1smobile.api.manager.CookieManager
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withPermit
import com.github.kittinunf.fuel.core.DataPart
import android.location.Location
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.SearchEndpoint
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilters
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchSuggestResultData
import com.seltalor.r1smobile.model.SearchRequestHistory
import com.seltalor.r1smobile.model.SearchSuggestRequestData
import com.seltalor.r1smobile.model.map
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import com.seltalor.r1smobile.utilities.dates.removeTime
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import java.util.Calendar
import kotlinx.coroutines.flow.Flow

/**
 * Emits at most two values to the collector: first a decoded cached result when caching is on,
 * then the network result unless the cache already answered. The network call runs even after a
 * cache hit, so the cache entry is refreshed, and a network failure still throws after the cached
 * value has reached the collector. Errors surface as ApiError: a cookie setup failure, code 1001
 * for a body that can't be decoded or stored, or otherwise the response's status code.
 */
suspend inline fun FlowCollector<SearchResultData>.searchAmenities(
    api: BaseAPI,
    endpoint: Endpoint,
    parameters: List<*>,
    useCache: Boolean,
    cacheId: String?,
    customHeaders: Map<String, String>?,
    shouldHandlingContentDataError: Boolean,
    tag: String,
    requestId: String,
    body: String?,
    dataPart: DataPart?,
    method: Method,
    authenticationEnabled: Boolean,
    timeout: Int,
    timeoutRead: Int,
) {
    // The built URL acts as the cache type, so one endpoint called with different parameters gets
    // separate entries. The lookup key is this type, then "_", then cacheId; for example type U
    // and id "7" give "U_7".
    val cacheDataType = endpoint.buildUrl(parameters)
    var isResponseFromCache = false

    // Reading needs both the flag and a non-null cacheId. Writing below needs only a cacheId and a
    // GET, whatever useCache says.
    if (useCache && cacheId != null) {
        val cache = api.cache
        if (cache != null) {
            val rawData = cache.get(cacheDataType + "_" + cacheId)

            // A cache entry that no longer decodes is logged and treated as a miss, so the request
            // goes on as if nothing was cached.
            val dataFromCache = rawData?.let {
                try {
                    defaultSerializer.decodeFromString(SearchResultData.serializer(), it)
                } catch (e: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $e")
                    null
                }
            }

            if (dataFromCache != null) {
                isResponseFromCache = true
                LogHelper.print(
                    tag,
                    "$requestId get response from cache with type: $cacheDataType id: $cacheId",
                    null
                )
                emit(dataFromCache)
            }
        }
    }

    // Copied so the caller's map is not changed by the extra header added below.
    var headers = customHeaders?.toMutableMap()

    // With null or empty custom headers a fresh map is made here. With non-empty ones, the copy
    // receives the header, so the caller's headers are kept alongside it.
    if (shouldHandlingContentDataError) {
        if (customHeaders.isNullOrEmpty()) {
            headers = LinkedHashMap()
        }
        headers?.put("LOADING_DATA_HANDLER", "1")
    }

    // All requests that share BaseAPI.requestSemaphore are limited by its permits. withPermit
    // releases the permit even when the block throws.
    val responseData = BaseAPI.requestSemaphore.withPermit {
        // Cookies are configured before each request, inside the permit; if that fails, the
        // request is never sent.
        val cookieSaved = CookieManager.shared().configureCookiesIfNeeded()

        if (!cookieSaved) {
            throw ApiError.cookiesFailure
        }

        val response = api.request(
            endpoint,
            body,
            dataPart,
            parameters,
            headers,
            method,
            tag,
            requestId,
            authenticationEnabled,
            timeout,
            timeoutRead
        )
        val statusCode = response.statusCode
        // Any 2xx or 3xx status is decoded as a success; every other status goes to the error
        // branch.
        if (statusCode in  200..399) {
            try {
                val stringBody = response.bodyString
                val data =
                    defaultSerializer.decodeFromString(SearchResultData.serializer(), stringBody)

                // Only GET responses with a cache id are stored. The raw body string is stored
                // rather than the decoded object, which matches what the cache read above decodes.
                if (cacheId != null && method == Method.Get) {
                    val cacheType = endpoint.buildUrl(parameters)
                    LogHelper.print(
                        tag,
                        "$requestId save on cache response with type: $cacheType id: $cacheId",
                        null
                    )
                    api.cache?.storeInCache(
                        response.bodyString,
                        cacheType,
                        cacheId
                    )
                }
                data
            } catch (e: Throwable) {
                // Any throwable during decoding or storing, not just a serialization error,
                // becomes error code 1001 carrying the throwable's text.
                throw ApiError(e.toString(), 1001)
            }
        } else {
            // The message is the response's own error text, or "unKnownError" when it has none,
            // and the code is the HTTP status.
            api.logError(tag, requestId, response)
            throw ApiError(response.getError() ?: "unKnownError", response.statusCode)
        }
    }

    // A response already served from cache is not emitted a second time.
    if (!isResponseFromCache) {
        emit(responseData)
    }

}

/**
 * Implementations of APIs to search for resources and sites.
 */
class SearchAPIImpl (
    private val preferenceHelper: PreferenceHelper = PreferenceHelper(),
    override val cache: Cache = Cache(CACHE_NAME),
    mapper: Mapper = Mapper(),
) : BaseAPI(preferenceHelper, cache, mapper) {

    /**
     * CACHE_NAME names the default Cache the constructor creates when none is passed in.
     */
    companion object {
        private const val CACHE_NAME = "SearchAPI"
        private const val TAG = "SearchAPIImpl"
        const val ORG_FWS_ID = "127"
        const val ORG_NPS_ID = "128"
        const val ORG_USFS_ID = "131"
        const val ORG_USACE_ID = "130"
        const val ORG_BLM_ID = "126"
    }

    /**
     * Builds the base fq terms. The entity-type exclusion and "reservable:1" are always present; a
     * list of entity types is added only when no filter picks an inventory type.
     */
    private fun getBaseFilters(filters: List<SearchFilter>): MutableList<String> {
        val baseFilter = mutableListOf<String>()

        //exclude
        baseFilter.add("-entity_type:(tour OR torsatia_tour OR venuereservations_venue)")

        //base filters
        baseFilter.add("reservable:1")

        // When any filter picks an inventory type, the result is just those two terms. An empty
        // filter list falls through and gets every entity type below.
        for (searchFilter in filters) {
            if (isFilterByInventoryType(searchFilter)){
                return baseFilter
            }
        }

        baseFilter.add("entity_type:campground")
        baseFilter.add("entity_type:ticketfacility")
        baseFilter.add("entity_type:activitypass")
        baseFilter.add("entity_type:torsatia")
        baseFilter.add("entity_type:recarea")
        baseFilter.add("entity_type:venuereservations")

        // Three more entity types are added only when the SHOW_PERMITS flag of configuration is
        // on.
        if (configuration.SHOW_PERMITS) {
            baseFilter.add("entity_type:permit")
            baseFilter.add("entity_type:vehiclepermit")
            baseFilter.add("entity_type:lorrovio")
        }
        return baseFilter
    }

    /**
     * Returns the stored request history in saved order, oldest first, since saveSearchRequest
     * appends. A missing or undecodable entry, or a null history, gives an empty list.
     */
    private fun getSearchRequestsHistory(): List<SearchRequestData> {
        // The key is the type "searchRequests", then "_", then the empty id that saveSearchRequest
        // and clearSearchRequestsHistory store under. This is the same type-underscore-id form the
        // top-level searchAmenities reads with.
        val serviceListCache = cache.get("searchRequests_")

        var storage: SearchRequestHistory? = null
        serviceListCache?.let {
            try {
                storage = defaultSerializer.decodeFromString(SearchRequestHistory.serializer(), it)
            } catch (obj: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $obj")
            }
        }

        storage?.let {
            it.history?.let { requests ->
                return requests
            }
        }

        return emptyList()
    }

    /**
     * Sends the request's parameters, as its map extension gives them, to the geo search endpoint;
     * search differs only in the endpoint it uses.
     */
    fun geoSearch(request: SearchRequestData, useCache: Boolean): Flow<SearchResultData> {
        return requestWithFlow<SearchResultData>(
            SearchEndpoint.GeoSearch,
            parameters = request.map,
            useCache = useCache
        )
    }

    /**
     * Base fq terms for the currently saved filters, read fresh from the cache on each call.
     */
    fun getBaseSearchFilters() =  getBaseFilters(getSavedSearchFilters())

    val baseSearchFilters: MutableList<String>
        @JvmName("baseSearchFiltersValue") get() = getBaseSearchFilters()

    val latestSearchRequest: SearchRequestData
        @JvmName("latestSearchRequestValue") get() = getLatestSearchRequest()

    /**
     * Replaces the history with an empty SearchRequestHistory. If kotlinx encoding throws,
     * mapper's output is stored instead.
     */
    fun clearSearchRequestsHistory() {
        val data: String = try {
            defaultSerializer.encodeToString(
                SearchRequestHistory.serializer(),
                SearchRequestHistory()
            )
        } catch (e: Exception) {
            LogHelper.print("SerializationError", "SearchAPI: clearSearchRequestsHistory - $e")
            mapper.writeValueAsString(SearchRequestHistory())
        }

        // Stored under type "searchRequests" with an empty id, the key the history readers use.
        cache.storeInCache(data, "searchRequests", "")
    }

    /**
     * Keeps only the saved filters that getSavedCampingSearchFilters lets through, so ticket,
     * pass, permit, venue, agency and rec-area filters are dropped from storage.
     */
    fun clearBookingTypeFilters() {
        saveSearchFilters(getSavedCampingSearchFilters())
    }

    /**
     * Returns up to maxItems requests, newest first, skipping any whose non-blank q or location
     * already appears in a newer kept request. For example, history [A(q "lake"), B(location "X"),
     * C(q "lake")] with maxItems 5 gives [C, B], because A's q matches C. Requests whose q and
     * location are both blank are never returned.
     */
    fun getRecentSearchRequests(maxItems: Int): List<SearchRequestData> {
        val history = getSearchRequestsHistory()

        val reversed = mutableListOf<SearchRequestData>()
        // Walks from newest to oldest, since saveSearchRequest appends new requests at the end.
        for (request in history.asReversed()){
            var exists = false
            // q is compared first, and the location check runs only when the q test fails. A match
            // against any kept request marks the request as a duplicate.
            for (requestTmp in reversed) {
                if (request.q?.isNotBlank().orFalse() && requestTmp.q == request.q) {
                    exists = true
                } else if (request.location?.isNotBlank().orFalse() && requestTmp.location == request.location) {
                    exists = true
                }
            }

            if (!exists && (request.q?.isNotBlank().orFalse() || request.location?.isNotBlank().orFalse())){
                reversed.add(request)
            }

            // Checked after each add, so the loop ends as soon as the list reaches maxItems.
            if (reversed.size == maxItems) {
                break
            }
        }
        return reversed
    }

    /**
     * Returns the newest saved request, with its dates cleared when its start is before yesterday.
     * The change is made to the decoded copy and is not saved back. Any failure, or an absent
     * history, gives a fresh SearchRequestData.
     */
    fun getLatestSearchRequest(): SearchRequestData {
        try {
            val serviceListCache = cache.get("searchRequests_")

            var storage: SearchRequestHistory? = null
            serviceListCache?.let {
                try {
                    storage =
                        defaultSerializer.decodeFromString(SearchRequestHistory.serializer(), it)
                } catch (obj: Exception) {
                    LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $obj")
                }
            }

            storage?.let { searchRequestHistory ->
                searchRequestHistory.history?.let { requests ->
                    val searchRequest = requests.lastOrNull()
                    searchRequest?.apply {

                        // Yesterday is one calendar day before now in the default time zone; its
                        // time is removed before the comparison.
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.DAY_OF_YEAR, -1)
                        val yesterday = calendar.time

                        // A null or unparsable start date counts as 0, which is always earlier, so
                        // both dates are cleared. For example, a start three days ago is before
                        // yesterday, so startDate and endDate both become null.
                        if ((startDate?.parseDateStringUTC()
                                ?.time ?: 0L) <
                            yesterday.removeTime().time
                        ) {
                            startDate = null
                            endDate = null
                        }
                    }
                    // The requests list is non-null here but may be empty, in which case a default
                    // request is returned.
                    return searchRequest ?: SearchRequestData()
                }
            }
            return SearchRequestData()
        } catch (e: Exception) {
            LogHelper.print("getLatestSearchRequest", e)
        }
        return SearchRequestData()
    }

    /**
     * Rebuilds a Location from the latitude and longitude strings in preferences. If either one is
     * blank, as storeMyLocation leaves them after a null location, there is no location.
     */
    fun getMyLocation(): Location? {
        val lan = preferenceHelper.getLatitude()
        val log = preferenceHelper.getLongitude()

        if (lan.isNotBlank() && log.isNotBlank()) {
            val location = Location("")
            // Text that is not a number becomes 0.0 instead of failing, so a malformed value
            // yields a coordinate of 0.
            location.latitude = lan.toDoubleOrNull() ?: 0.0
            location.longitude = log.toDoubleOrNull() ?: 0.0

            return location
        }
        return null
    }

    /**
     * Returns the saved filters minus those of the listed non-camping kinds and any org_id filter;
     * campsite, day-use and other attribute filters pass through. The result is a new list, so
     * changing it does not touch storage.
     */
    fun getSavedCampingSearchFilters(): MutableList<SearchFilter> {
        val searchFiltersTmp = getSavedSearchFilters()

        val searchFilters = mutableListOf<SearchFilter>()
        for (searchFilter in searchFiltersTmp) {
            if (isFilterEntityTypeTicketTour(searchFilter)
                    || isFilterLimitedEntryTicket(searchFilter)
                    || isFilterEntityTypeActivityPass(searchFilter)
                    || isFilterEntityTypeVehiclePermit(searchFilter)
                    || isFilterEntityTypeLorroVio(searchFilter)
                    || isFilterEntityTypeVenue(searchFilter)
                    || isFilterAgency(searchFilter)
                    || isFilterEntityTypeRecArea(searchFilter)) {
                continue
            }
            searchFilters.add(searchFilter)
        }
        return searchFilters
    }

    /**
     * Recomputed from the cache on every read, like the other derived properties.
     */
    val savedSearchFilters: MutableList<SearchFilter>
        @JvmName("savedSearchFiltersValue") get() = getSavedSearchFilters()

    val savedTripPreferences: MutableList<SearchFilter>
        @JvmName("savedTripPreferencesValue") get() = getSavedTripPreferences()

    /**
     * Decodes the whole SearchFilters entry and returns its list. An absent or undecodable entry
     * yields the list of a default SearchFilters.
     */
    fun getSavedSearchFilters(): MutableList<SearchFilter> {
        val serviceListCache = cache.get("searchFilters_")

        var storage: SearchFilters? = null
        serviceListCache?.let {
            try {
                storage = defaultSerializer.decodeFromString(SearchFilters.serializer(), serviceListCache)
            } catch (obj: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $obj")
            }
        }
        return (storage ?: SearchFilters()).filters
    }

    /**
     * Same as getSavedSearchFilters, but for the entry stored under type "tripPreferences".
     */
    fun getSavedTripPreferences(): MutableList<SearchFilter> {
        val serviceListCache = cache.get("tripPreferences_")

        var storage: SearchFilters? = null
        serviceListCache?.let {
            try {
                storage = defaultSerializer.decodeFromString(SearchFilters.serializer(), it)
            } catch (obj: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $obj")
            }
        }
        return (storage ?: SearchFilters()).filters
    }

    /**
     * Loads the existing entry only to keep any fields besides filters. It then replaces filters
     * with a copy of the given list and writes the whole object back under "searchFilters" with an
     * empty id.
     */
    fun saveSearchFilters(request: List<SearchFilter>){
        val serviceListCache = cache.get("searchFilters_")

        var storage: SearchFilters? = null
        serviceListCache?.let {
            try {
                storage =
                    defaultSerializer.decodeFromString(SearchFilters.serializer(), serviceListCache)
            } catch (obj: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $obj")
            }
        }

        val searchFilters = storage ?: SearchFilters()

        searchFilters.filters = request.toMutableList()

        // If kotlinx encoding throws, the save falls back to mapper's output instead of being
        // skipped.
        val data: String = try {
            defaultSerializer.encodeToString(SearchFilters.serializer(), searchFilters)
        } catch (e: Exception) {
            LogHelper.print("SerializationError", "SearchAPI: saveSearchFilters - $e")
            mapper.writeValueAsString(searchFilters)
        }

        cache.storeInCache(data, "searchFilters", "")
    }

    /**
     * Appends the request to the stored history, trims it to the newest 25 and writes it back. The
     * request itself may be changed, because its end date can be dropped.
     */
    fun saveSearchRequest(request: SearchRequestData) {
        val serviceListCache = cache.get("searchRequests_")

        var storage: SearchRequestHistory? = null
        serviceListCache?.let {
            try {
                storage = defaultSerializer.decodeFromString(SearchRequestHistory.serializer(), serviceListCache)
            } catch (obj: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $obj")
            }
        }

        val searchRequestHistory = storage ?: SearchRequestHistory()

        var requestList = mutableListOf<SearchRequestData>().apply {
            searchRequestHistory.history?.let { historyTmp ->
                addAll(historyTmp)
            }
            // Both dates must be present. They are compared without their time, and a date that
            // can't be parsed counts as now. A start on the same day as the end, or later, clears
            // endDate on the caller's object too.
            request.startDate?.apply {
                request.endDate?.apply {
                    //make sure there are no issues with the start date being after end date
                    if (request.startDate?.parseDateStringUTC()
                            ?.removeTime().orNow() >=
                        request.endDate?.parseDateStringUTC()
                            ?.removeTime().orNow()
                    ) {
                        request.endDate = null
                    }
                }
            }
            add(request)
        }

        // keep only the 25 most recent requests
        val size = requestList.size
        // Example: 30 entries keep indices 5 to 29, which are the newest 25, since new requests
        // are added at the end.
        if (size > 25) {
            requestList = requestList.filterIndexed { index, _ -> index >= size - 25 } as MutableList<SearchRequestData>
        }

        searchRequestHistory.history = requestList

        val data: String = try {
            defaultSerializer.encodeToString(
                SearchRequestHistory.serializer(),
                searchRequestHistory
            )
        } catch (e: Exception) {
            LogHelper.print("SerializationError", "SearchAPI: saveSearchRequest - $e")
            mapper.writeValueAsString(searchRequestHistory)
        }
        cache.storeInCache(data, "searchRequests", "")

    }

    /**
     * Replaces the trip preferences with the given list, storing that list object itself in the
     * entry rather than a copy. The result is written under "tripPreferences" with an empty id.
     */
    fun saveTripPreferences(request: MutableList<SearchFilter>){
        val serviceListCache = cache.get("tripPreferences_")

        var storage: SearchFilters? = null
        serviceListCache?.let {
            try {
                storage =
                    defaultSerializer.decodeFromString(SearchFilters.serializer(), serviceListCache)
            } catch (obj: Exception) {
                LogHelper.print("SerializationError", "Cache.getFromCache(obj) - $obj")
            }
        }

        var searchFilters = storage ?: SearchFilters()

        searchFilters.filters = request

        val data: String = try {
            defaultSerializer.encodeToString(SearchFilters.serializer(), searchFilters)
        } catch (e: Exception) {
            LogHelper.print("SerializationError", "SearchAPI: saveTripPreferences - $e")
            mapper.writeValueAsString(searchFilters)
        }

        cache.storeInCache(data, "tripPreferences", "")
    }

    /**
     * Same as geoSearch, but against the plain search endpoint; searchTours reuses this endpoint
     * with its own parameters.
     */
    fun search(request: SearchRequestData, useCache: Boolean): Flow<SearchResultData> {
        return requestWithFlow<SearchResultData>(
            SearchEndpoint.Search,
            parameters = request.map,
            useCache = useCache
        )
    }

    /**
     * Searches the items under one facility. It sends a parent_asset_id filter plus the request's
     * paging, fq terms and agg terms, each added as its own repeated parameter.
     */
    fun searchAmenities(
        facilityId: String,
        request: SearchRequestData,
        useCache: Boolean
    ): Flow<SearchResultData> {
        // A list of pairs is used rather than a map, so several "fq" and "agg" entries can
        // coexist.
        val params = mutableListOf(
            "fq" to "parent_asset_id:$facilityId",
            "start" to request.start,
            "size" to request.size
        )

        request.fq?.forEach {
            params.add("fq" to it)
        }

        request.agg?.forEach {
            params.add("agg" to it)
        }

        return requestWithFlow<SearchResultData>(
            SearchEndpoint.SearchAmenities,
            parameters = params,
            useCache = useCache
        )
    }

    /**
     * Works like searchAmenities, but matches the facility's own asset_id, asks for a fixed size
     * and drops the request's limited-entry and entity-type fq terms.
     */
    fun searchCyravia(
        facilityId: String,
        request: SearchRequestData,
        useCache: Boolean
    ): Flow<SearchResultData> {
        val params = mutableListOf<Pair<String, Any?>>()
        params.add("" to "")
        params.add("start" to request.start)
        params.add("size" to 1000) //always 1000

        // An empty facilityId sends no asset filter, so the results are not limited to one asset.
        if (facilityId.isNotEmpty()) {
            params.add("fq" to "asset_id:$facilityId")
        }

        /*
         * filter out fields:
         * fq is_limited_entry_b:...
         * fq entity_type:...
         */
        request.fq?.filterNot {
            it.startsWith("is_limited_entry_b:") || it.startsWith("entity_type:")
        }?.forEach {
            params.add("fq" to it)
        }

        request.agg?.forEach {
            params.add("agg" to it)
        }

        return requestWithFlow<SearchResultData>(
            SearchEndpoint.SearchCyravia,
            parameters = params,
            useCache = useCache
        )
    }

    /**
     * A null q is sent as an empty string. geocoder is "true" only when the flag is exactly true,
     * so null counts as false.
     */
    fun searchSuggest(request: SearchSuggestRequestData, useCache: Boolean): Flow<SearchSuggestResultData?> =
        requestWithFlow<SearchSuggestResultData?>(
            SearchEndpoint.SearchSuggest,
            parameters = listOf("q" to (request.q ?: ""), "geocoder" to (if (request.geocoder == true) "true" else "false")),
            useCache = useCache
        )

    /**
     * Uses the general search endpoint with the request's entityType and the facility as parent.
     * Only size is sent; no start offset is included.
     */
    fun searchTours(
        facilityId: String,
        request: SearchRequestData,
        useCache: Boolean
    ): Flow<SearchResultData> {
        return requestWithFlow<SearchResultData>(
            SearchEndpoint.Search,
            parameters = mutableListOf(
                "fq" to "entity_type:${request.entityType}",
                "fq" to "parent_asset_id:$facilityId",
                "size" to request.size
            ),
            useCache = useCache
        )
    }

    /**
     * A null location is stored as two empty strings, which getMyLocation reads back as no
     * location.
     */
    fun storeMyLocation(location: Location?) {
        if (location != null) {
            preferenceHelper.setLanLog(location.latitude.toString(), location.longitude.toString())
        } else {
            preferenceHelper.setLanLog("", "")
        }
    }

    /**
     * Spreads the list into the vararg overload; the request is changed in place and returned.
     */
    fun appendSearchFilters(request: SearchRequestData, filters: MutableList<SearchFilter>): SearchRequestData {
        return appendSearchFilters(request, *filters.toTypedArray())
    }

    /**
     * Rewrites request.fq and request.fg from the filters, starting from their current values, and
     * returns the same request object. Inventory-type filters first wipe the base and inventory
     * terms; then every filter adds terms according to its kind.
     */
    fun appendSearchFilters(request: SearchRequestData, vararg filters: SearchFilter): SearchRequestData {
        var fqTmp = mutableListOf<String>()
        var fqIncludeAgencies = mutableListOf<String>()

        fqTmp.addAll(request.fq.orEmpty())
        fqIncludeAgencies.addAll(request.fg.orEmpty())

        //clear all existing entity type filters
        for (searchFilter in filters) {
            // One inventory-type filter is enough: the removal runs once and the loop stops, so
            // later inventory filters don't repeat it.
            if (isFilterByInventoryType(searchFilter)) {
                fqTmp = fqTmp.filterNot {
                    it == "campsite_type_of_use:Overnight"
                            || it == "campsite_type_of_use:day"
                            || it == "campsite_type_of_use:na"
                            || it == "entity_type:campground"
                            || it == "entity_type:ticketfacility"
                            || it == "entity_type:torsatia"
                            || it == "entity_type:activitypass"
                            || it == "entity_type:permit"
                            || it == "entity_type:vehiclepermit"
                            || it == "entity_type:lorrovio"
                            || it == "-entity_type:(tour OR torsatia_tour OR venuereservations_venue)"
                            || it == "is_limited_entry_b:true"
                            || it == "is_limited_entry_b:false"
                            || it == "entity_type:recarea"
                            || it == "entity_type:venuereservations"
                            || it == "reservable:1"
                }.toMutableList()
                break
            }
        }
        // Filters lacking an attribute or an expression are skipped without error.
        for (searchFilter in filters) {
            val attribute = searchFilter.filterExpression?.attribute ?: continue
            val filterExpression = searchFilter.filterExpression?.filterExpression ?: continue

            // These three attributes add no fq term; each one sets its request flag to false.
            if (attribute == "include_unavailable") {
                request.includeUnavailable = false
                continue
            }
            if (attribute == "include_notreservable") {
                request.includeNotReservable = false
                continue
            }
            if (attribute == "include_partially_available") {
                request.includePartiallyAvailable = false
                continue
            }

            when {
                // The inventory-type checks come before the generic branches. This keeps
                // expressions such as "ticketfacility,tour,torsatia,torsatia_tour" from being
                // split into separate fq terms.
                isFilterEntityTypeCampsite(searchFilter) -> {
                    // Inventory branches add their terms without the duplicate check that the
                    // generic branches make, and each one also adds a name to fg.
                    fqTmp.add("entity_type:campground")
                    fqIncludeAgencies.add("camping")
                }
                isFilterEntityTypeTicketTour(searchFilter) -> {
                    fqTmp.add("campsite_type_of_use:na")
                    fqIncludeAgencies.add("tickets")
                }
                isFilterLimitedEntryTicket(searchFilter) -> {
                    fqTmp.add("campsite_type_of_use:na")
                    fqTmp.add("entity_type:ticketfacility")
                    fqTmp.add("entity_type:torsatia")
                    fqIncludeAgencies.add("tickets")
                }
                isFilterEntityTypeActivityPass(searchFilter) -> {
                    fqTmp.add("entity_type:activitypass")
                    fqIncludeAgencies.add("activitypass")
                }
                isFilterEntityTypeVehiclePermit(searchFilter) -> {
                    fqTmp.add("campsite_type_of_use:na")
                    fqIncludeAgencies.add("permits")
                }
                isFilterEntityTypeLorroVio(searchFilter) -> {
                    fqTmp.add("campsite_type_of_use:na")
                    fqIncludeAgencies.add("treepermits")
                }
                isFilterEntityTypeVenue(searchFilter) -> {
                    fqTmp.add("campsite_type_of_use:na")
                    fqIncludeAgencies.add("venues")
                }
                isFilterEntityTypeRecArea(searchFilter) -> {
                    fqTmp.add("campsite_type_of_use:na")
                    fqIncludeAgencies.add("recarea")
                }
                // Day use adds only the fg name and no fq term.
                isFilterEntityTypeDayUse(searchFilter) -> {
                    fqIncludeAgencies.add("dayuse")
                }
                // Comparison expressions join attribute, operator and number with no colon, and
                // are dropped when numberValue is null. Example: attribute "a", expression ">="
                // and number 3 give "a>=3".
                filterExpression.startsWith(">") || filterExpression.startsWith("<") || filterExpression.startsWith("=") -> {
                    if (searchFilter.numberValue != null) {
                        val key = "$attribute$filterExpression${searchFilter.numberValue}"
                        if (!fqTmp.contains(key)) {
                            fqTmp.add(key)
                        }
                    }
                }
                else -> {
                    // Each comma-separated value becomes its own term: attribute "a" with "x,y"
                    // gives "a:x" and "a:y". Terms already present are not added twice.
                    val expressions = filterExpression.split(",")

                    for (expression in expressions) {
                        val key = "$attribute:$expression"
                        if (!fqTmp.contains(key)) {
                            fqTmp.add(key)
                        }
                    }
                }
            }
        }
        // Both lists are written back onto the caller's request.
        request.fq = fqTmp
        request.fg = fqIncludeAgencies
        return request
    }

    /**
     * Each predicate below matches exact attribute and expression strings, so a filter with a null
     * filterExpression matches none of them.
     */
    private fun isFilterEntityTypeCampsite(filter: SearchFilter) =
        filter.filterExpression?.attribute == "entity_type"
                && filter.filterExpression?.filterExpression == "campground"

    private fun isFilterEntityTypeDayUse(filter: SearchFilter) =
        filter.filterExpression?.attribute == "campsite_type_of_use"
                && filter.filterExpression?.filterExpression == "Day"

    private fun isFilterEntityTypeRecArea(filter: SearchFilter) =
        filter.filterExpression?.attribute == "entity_type"
                && filter.filterExpression?.filterExpression == "recarea"

    private fun isFilterEntityTypeTicketTour(filter: SearchFilter) =
        filter.filterExpression?.attribute == "entity_type"
                && filter.filterExpression?.filterExpression == "ticketfacility,tour,torsatia,torsatia_tour"

    private fun isFilterEntityTypeActivityPass(filter: SearchFilter) =
        filter.filterExpression?.attribute == "entity_type"
                && filter.filterExpression?.filterExpression == "activitypass"

    private fun isFilterLimitedEntryTicket(filter: SearchFilter) =
        filter.filterExpression?.attribute == "is_limited_entry_b"
                && filter.filterExpression?.filterExpression == "true"

    private fun isFilterEntityTypeLorroVio(filter: SearchFilter) =
        filter.filterExpression?.attribute == "entity_type"
                && filter.filterExpression?.filterExpression == "lorrovio"

    /**
     * The expression is compared including the space after the comma, so "permit,vehiclepermit"
     * would not match.
     */
    private fun isFilterEntityTypeVehiclePermit(filter: SearchFilter) =
        filter.filterExpression?.attribute == "entity_type"
                && filter.filterExpression?.filterExpression == "permit, vehiclepermit"

    private fun isFilterEntityTypeVenue(filter: SearchFilter) =
        filter.filterExpression?.attribute == "entity_type"
                && filter.filterExpression?.filterExpression == "venuereservations"

    /**
     * Any org_id filter counts, whatever its value.
     */
    private fun isFilterAgency(filter: SearchFilter) =
        filter.filterExpression?.attribute == "org_id"

    /**
     * Covers campsite, ticket and tour, limited entry, activity pass, vehicle permit, the lorrovio
     * type, day use, venue and rec area. org_id filters are not inventory types.
     */
    private fun isFilterByInventoryType(searchFilter: SearchFilter): Boolean {
        return isFilterEntityTypeCampsite(searchFilter)
                || isFilterEntityTypeTicketTour(searchFilter)
                || isFilterLimitedEntryTicket(searchFilter)
                || isFilterEntityTypeActivityPass(searchFilter)
                || isFilterEntityTypeVehiclePermit(searchFilter)
                || isFilterEntityTypeLorroVio(searchFilter)
                || isFilterEntityTypeDayUse(searchFilter)
                || isFilterEntityTypeVenue(searchFilter)
                || isFilterEntityTypeRecArea(searchFilter)
    }

    /** The saved filters that the camping search uses. */
    val savedCampingSearchFilters: MutableList<SearchFilter>
        @JvmName("savedCampingSearchFiltersValue") get() = getSavedCampingSearchFilters()

    /** Drops the camping filters from the saved ones; filters of other kinds stay. */
    fun clearSavedCampingSearchFilters() {
        // Membership uses SearchFilter equality: saved filters equal to a camping filter are
        // removed, and the rest are saved back.
        val camping = getSavedCampingSearchFilters().toSet()
        saveSearchFilters(getSavedSearchFilters().filterNot { it in camping })
    }

    /**
     * How many places the filters of [request] find where [searchRequest] (the last search) looked,
     * for its dates when [hasDates]; 0 when the search fails.
     */
    suspend fun getSearchResultsCount(request: SearchRequestData, hasDates: Boolean, searchRequest: SearchRequestData): Int {
        // Copies the location fields of searchRequest onto request, which changes the caller's
        // object. Dates are copied only when hasDates is true; otherwise request keeps its own.
        request.q = searchRequest.q
        request.location = searchRequest.location
        request.lat = searchRequest.lat
        request.lng = searchRequest.lng
        request.radius = searchRequest.radius
        if (hasDates) {
            request.startDate = searchRequest.startDate
            request.endDate = searchRequest.endDate
        }
        // The cache is bypassed and only the first emitted result is read; any failure, or a null
        // total, yields 0.
        return runCatching { search(request, false).first().total ?: 0 }.getOrDefault(0)
    }

    /** The month of availability from [data]'s start date, per campsite of its campground; empty when it fails. */
    suspend fun getCampingAvailability(data: CampingAvailabilityRequestData): LinkedHashMap<String, CampsiteAvailabilityData> =
        LinkedHashMap(runCatching { campingAPI.fetchCampgroundMonthlyAvailability(data, false).first().cyravia }.getOrNull().orEmpty())
}
