package app.recarea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.MediaPrimaryImage
import app.media.MediaRequestFactory
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.EntityMediaItem
import com.seltalor.r1smobile.model.Inventory
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    val media by lazy {
        MediaRequestFactory()
    }

    var mediaItems: List<EntityMediaItem> = listOf()
    var query: String = ""

    private val _uiState = MutableStateFlow(
        RecareaDetailsUiState(
            isLoading = true,
            isRefreshing = false,
            isEntitiesLoading = false
        )
    )
    val uiStateFlow: StateFlow<RecareaDetailsUiState> = _uiState.asStateFlow()

    /** The state as the loaders write it. */
    val uiState: MutableStateFlow<RecareaDetailsUiState> get() = _uiState

    /** The rec area (and its gateway) this screen shows. */
    val recAreaId: String get() = query
    val gatewayId: String get() = query

    /** Shows the rec area with this id. */
    fun loadFacility(recAreaId: String) {
        query = recAreaId
        startLoading()
    }

    /** A pull to refresh loads the page again. */
    fun refresh() {
        _uiState.update { it.copy(isRefreshing = true) }
        startLoading()
    }

    fun onEventConsumed() {
        _uiState.update { it.copy(event = null) }
    }

    /** The dates are picked on their own screen; the page reloads when it comes back. */
    fun onDatePickerOpened() {}

    suspend fun processLastRecAreaSearchResult(result: SearchResultData) = RecareaSearchResultCollector(this).emit(result)

    suspend fun processLastChildSearchResult(result: SearchResultData) = RecareaDetailsFlowCollector2(this).emit(result)

    suspend fun processExternalInvResult(result: Inventory) = RecareaInventoryCollector(this).emit(result)

    suspend fun processManualLatestSearchRequestResult(isFavorite: Boolean) = RecareaDetailsFlowCollector(this).emit(isFavorite)

    /**
     * The entities flag is raised at once. Media loading then suspends and finishes before the
     * search results are merged and the date range is set.
     */
    fun startLoading() {
        _uiState.update { it.copy(isEntitiesLoading = true) }
        viewModelScope.launch {
            loadMediaItems()

            updateDateRange()
            // Runs last: the rec area (then its gateway), its child facilities, its alerts and its
            // favorite state, each as it arrives.
            loadRecArea(this@SearchViewModel)
        }
    }

    /** Removes the rec area from the favorites; the page shows the removal notice. */
    suspend fun removeFavorite() = removeRecAreaFavorite(this)

    /** Loads the rec area, its child facilities, its alerts and its favorite state again. */
    fun launchInitialLoads() {
        viewModelScope.launch { loadRecArea(this@SearchViewModel) }
    }

    suspend fun loadMediaItems() {
        // collect keeps only the last emitted value. If nothing is emitted, mediaItems ends up
        // empty.
        var asset = null as MediaPrimaryImage?
        media.createRequest(
            query = query,
            entityAssetType = "asset",
            isAsset = true
        ).handleErrors { }.collect {
            asset = it
        }
        mediaItems = asset?.mediaResponse?.result ?: listOf()
    }

    fun updateDateRange() {
        val search = searchAPI.latestSearchRequest
        val start = search.startDate
        val end = search.endDate

        // A missing or blank bound clears any previous range instead of showing half of one.
        if (start.isNullOrBlank() || end.isNullOrBlank()) {
            _uiState.update { it.copy(dateRange = null) }
            return
        }

        // A date that fails to parse becomes an empty string, so two bad dates give " - ".
        val startFormatted = parseDateStringUTC(start)?.formatMonthDay().orEmpty()
        val endFormatted = parseDateStringUTC(end)?.formatMonthDay().orEmpty()

        // Same leading token (month): show it only once
        val dateString = if (startFormatted.split(" ").firstOrNull()
            ==
            endFormatted.split(" ").firstOrNull()
        ) {
            // Example: "Jun 3" and "Jun 7" give "Jun 3 - 7". "Jun 30" and "Jul 2" give "Jun 30 -
            // Jul 2".
            val endValue = endFormatted.split(" ").lastOrNull() ?: ""
            "$startFormatted - $endValue"
        } else {
            "$startFormatted - $endFormatted"
        }
        _uiState.update { it.copy(dateRange = dateString) }
    }
}
