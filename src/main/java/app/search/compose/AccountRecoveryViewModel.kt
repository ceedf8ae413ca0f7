package app.search.compose

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * State of the search results list: runs the latest saved search request with the saved filters
 * and holds the cards, the applied filters and the texts of the screen's bars.
 */
class AccountRecoveryViewModel : ViewModel() {
    var context: Context? = null

    /** Label of each known filter, shown on its chip. */
    var filterLabels: MutableMap<SearchFilter, String> = LinkedHashMap()

    val isLoading = MutableStateFlow(true)
    val isRefreshing = MutableStateFlow(false)
    val isLoggedIn = MutableStateFlow(false)

    /** The searched text (the place or name). */
    val campName = MutableStateFlow("")

    /** The dates of the search, empty without dates. */
    val campId = MutableStateFlow("")

    /** The location the search is centred on, when the request has one. */
    val address = MutableStateFlow<String?>(null)

    /** Whether only available results are shown. */
    val seasonalAvailability = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)

    /** Total number of results of the search. */
    val status = MutableStateFlow(0)

    /** Text of the availability chip. */
    val urlText = MutableStateFlow("")
    val searchResults = MutableStateFlow<List<SearchResultItemUi>>(emptyList())
    val appliedFilters = MutableStateFlow<List<FilterUi>>(emptyList())
    val sortOption = MutableStateFlow(SORT_RELEVANCE)

    /** The results by entity id, for opening the one of a tapped card. */
    val resultItems = LinkedHashMap<String, SearchResultItemData>()

    /** Runs the search again, showing the refresh indicator. */
    fun refresh() {
        viewModelScope.launch { LoadingToggleCoroutine(this@AccountRecoveryViewModel, 1).run() }
    }

    suspend fun load() {
        isLoggedIn.value = accountAPI.isLogged()
        val filters = searchAPI.savedSearchFilters
        val request = searchAPI.appendSearchFilters(searchAPI.latestSearchRequest, *filters.toTypedArray())
        request.sort = sortOption.value.takeIf { it != SORT_RELEVANCE }
        request.includeUnavailable = request.includeUnavailable != false && !seasonalAvailability.value
        campName.value = request.q.orEmpty()
        campId.value = datesText(request.startDate, request.endDate)
        address.value = request.userPlacename ?: request.location
        urlText.value = if (seasonalAvailability.value) "Available only" else "All results"
        appliedFilters.value = filters.filter { it.text != FiltersConstants.FILTER_CHANGED }.map { FilterUi(it, filterLabels[it] ?: it.text.orEmpty()) }
        error.value = null
        searchAPI.search(request, false)
            .handleErrors { apiError, throwable ->
                error.value = apiError?.message ?: throwable?.message
                CallbackDispatcher(this, 0)(apiError, throwable)
            }
            .collect { result ->
                val items = result?.results.orEmpty()
                resultItems.clear()
                items.forEach { item -> item.entityId?.let { resultItems[it] = item } }
                searchResults.value = items.map { it.toCardModel() }
                status.value = result?.total ?: items.size
                isLoading.value = false
                isRefreshing.value = false
            }
    }

    /** Removes the applied filters and searches again. */
    fun clearFilters() {
        searchAPI.saveSearchFilters(mutableListOf())
        refresh()
    }

    /** Switches between all results and available results only, and searches again. */
    fun toggleAvailability() {
        seasonalAvailability.value = !seasonalAvailability.value
        refresh()
    }

    /** Moves to the next sort order and searches again. */
    fun nextSort() {
        sortOption.value = SORT_OPTIONS[(SORT_OPTIONS.indexOf(sortOption.value) + 1) % SORT_OPTIONS.size]
        refresh()
    }

    companion object {
        const val SORT_RELEVANCE = "relevance"
        val SORT_OPTIONS = listOf(SORT_RELEVANCE, "distance", "name")

        /** "Dec 28 - 30", or "Dec 30 - Jan 2" across months; empty without both dates. */
        fun datesText(startDate: String?, endDate: String?): String {
            val start = startDate?.takeIf { it.isNotBlank() }?.parseDateStringUTC()?.formatMonthDay() ?: return ""
            val end = endDate?.takeIf { it.isNotBlank() }?.parseDateStringUTC()?.formatMonthDay() ?: return ""
            return if (start.substringBefore(" ") == end.substringBefore(" ")) "$start - ${end.substringAfter(" ")}" else "$start - $end"
        }

        fun SearchResultItemData.toCardModel(): SearchResultsCardModel {
            val min = priceRange?.amountMin
            val max = priceRange?.amountMax
            val price = when {
                min == null -> null
                max != null && max > min -> "$%.0f - $%.0f".format(min, max)
                else -> "$%.0f".format(min)
            }
            val status = when (availability?.lowercase()) {
                "available" -> AvailabilityStatus.Available
                "partially_available", "partially available" -> AvailabilityStatus.PartiallyAvailable
                "unavailable" -> AvailabilityStatus.Unavailable
                "walkup", "walk-up" -> AvailabilityStatus.Walkup
                "lottery" -> AvailabilityStatus.Lottery
                null -> AvailabilityStatus.None
                else -> AvailabilityStatus.EnterDates
            }
            return SearchResultsCardModel(
                id = entityId.orEmpty(),
                type = entityType.orEmpty(),
                title = name.orEmpty(),
                subTitle = subLabel,
                description = description,
                price = price,
                img = previewImageUrl,
                rating = averageRating ?: 0f,
                ratingQty = numberOfRatings ?: 0,
                availabilityLabel = availability,
                availabilityBadgeStyle = status,
                availableDates = availableDates,
                isCampground = isCampground,
                isCampsite = isCampsite,
            )
        }
    }
}
