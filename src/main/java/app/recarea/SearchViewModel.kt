package app.recarea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.MediaPrimaryImage
import app.media.MediaRequestFactory
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.EntityMediaItem
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    private val media by lazy {
        MediaRequestFactory()
    }

    private var mediaItems: List<EntityMediaItem> = listOf()
    private var query: String = ""

    private val _uiState = MutableStateFlow(
        RecareaDetailsUiState(
            isLoading = true,
            isRefreshing = false,
            isEntitiesLoading = false
        )
    )
    val uiStateFlow: StateFlow<RecareaDetailsUiState> = _uiState.asStateFlow()

    /**
     * The entities flag is raised at once. Media loading then suspends and finishes before the
     * search results are merged and the date range is set.
     */
    fun startLoading() {
        _uiState.update { it.copy(isEntitiesLoading = true) }
        viewModelScope.launch {
            loadMediaItems()

            // Null search results count as an empty list.
            _uiState.value = parkRecAreaResultTransform(
                _uiState.value,
                searchAPI.uiState.value.searchResults.orEmpty()
            )
            updateDateRange()
            // Runs last, so the searchResult id it reads comes from the transform above.
            launchInitialLoads()
        }
    }

    /**
     * Three independent coroutines, so campgrounds, alerts and POIs can arrive in any order. A
     * missing searchResult passes a null id.
     */
    private fun launchInitialLoads() {
        viewModelScope.launch {
            _uiState.value = campgroundTransform(
                _uiState.value,
                searchAPI.loadCampGrounds(_uiState.value.searchResult?.id)
            )
        }

        viewModelScope.launch {
            _uiState.value = alertsTransform(
                _uiState.value,
                searchAPI.loadAlerts(_uiState.value.searchResult?.id)
            )
        }

        viewModelScope.launch {
            _uiState.value = poiTransform(
                _uiState.value,
                searchAPI.loadPOI(_uiState.value.searchResult?.id)
            )
        }
    }

    private suspend fun loadMediaItems() {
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

    private fun updateDateRange() {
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
