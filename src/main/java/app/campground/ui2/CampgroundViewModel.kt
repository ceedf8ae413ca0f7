/*
 * Holds the campground screen's state and loads it from the camping, alerts, favorite, search and
 * media APIs. Five StateFlows start as Empty, and navigation events travel through one channel
 * exposed as actions. campgroundId must be set first: loadAll, getAlert and getCampgroundDetail
 * return without work when it is null. Each load collects its API flow through handleErrors with
 * an empty handler, keeps the last emission and falls back to null, false or empty values when
 * nothing arrives.
 */
package app.campground.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.actions2.CampgroundLoader
import app.campground.MediaListHolder
import app.list.adapters.IndexListener
import app.request.MediaPrimaryImage

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.EntityMediaResponse
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.GetCampgroundResponse
import com.seltalor.r1smobile.model.GetCyraviaResponse
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.body
import com.seltalor.r1smobile.utilities.launchEvent

import app.request.RequestFactory
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CampgroundViewModel : ViewModel(),
    IndexListener {

    private val repository = RequestFactory()

    var campground: Campground? = null
    var campgroundId: String? = null
    /**
     * Always the same value as campgroundId.
     */
    val facilityId: String? get() = campgroundId

    private val _campgroundState = MutableStateFlow<CampgroundModel>(Empty)
    val campgroundState = _campgroundState

    private val _alertsState = MutableStateFlow<CampgroundModel>(Empty)
    val alertsState = _alertsState

    private val _assetState = MutableStateFlow<CampgroundModel>(Empty)
    val assetState = _assetState

    private val _favoriteState = MutableStateFlow<CampgroundModel>(Empty)
    val favoriteState = _favoriteState

    private val _cyraviaState = MutableStateFlow<CampgroundModel>(Empty)
    val cyraviaState = _cyraviaState

    /**
     * Created with no capacity argument, so a send suspends until a collector takes it;
     * receiveAsFlow hands each event to only one collector, and alertsEvents is this same channel.
     */
    val eventFlow = Channel<NavigationEvent>()
    val alertsEvents: Channel<NavigationEvent> get() = eventFlow
    val actions = eventFlow.receiveAsFlow()

    /**
     * Supplies the name and parent name shown in the gallery screen title.
     */
    var searchResult: SearchResultItemData? = null

    var isLoading = false
    /**
     * Filled with the campground's asset media by getCampgroundDetail.
     */
    val media = MediaListHolder()

    /**
     * Replaced only when a load returns a non-empty alert list; an empty or failed load keeps the
     * previous list.
     */
    var alerts: List<Alert> = emptyList()

    override fun onPositionChanged(position: Int) {
        val bundle = Bundle()
        // With searchResult unset the template yields "null, null".
        bundle.putString("screenName", "${searchResult?.name}, ${searchResult?.parentName}")
        bundle.putInt("position", position)
        // Opens the gallery with the given position and image sorting turned off.
        launchEvent {
            (LoadGalleryAction(
                viewModel = this@CampgroundViewModel,
                args = bundle.apply {
                    putBoolean("shouldSortImages", false)
                },
                completion = null,
                index = 0
            ) as suspend () -> Unit)()
        }
    }

    /**
     * Returns early once campgroundState is Ready, so repeated calls after a successful load do
     * nothing. The launched coroutines run independently, with no order between them.
     */
    fun loadAll() {
        val campgroundId = campgroundId ?: return
        if (campgroundState.value == Ready) {
            return
        }
        // Location is enabled only when cyraviaState is ReadyWithoutSubstate.
        val enableLocation = cyraviaState.value is ReadyWithoutSubstate
        viewModelScope.launch { CampgroundLoader(4, enableLocation, this@CampgroundViewModel, campgroundId).invokeSuspend() }
        viewModelScope.launch(block = LoadFavoriteAction(this, campgroundId, null, 0) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch(block = UpdateFavoriteAction(this, null, 0) as suspend CoroutineScope.() -> Unit)
        if (!enableLocation) {
            // The long-term stay check runs only when enableLocation is false.
            viewModelScope.launch(block = LoadFavoriteAction(this, campgroundId, null, 1) as suspend CoroutineScope.() -> Unit)
        }
    }

    suspend fun getAlert() {
        // The AlertsInfo result becomes the new alerts state, even when it is the ("", 0)
        // fallback.
        _alertsState.value = loadAlerts(campgroundId ?: return)
    }

    suspend fun getCampgroundDetail() {
        val campgroundId = campgroundId ?: return
        // Media is replaced before the loader runs, always with location enabled; a failed asset
        // load leaves an empty list.
        media.items = loadAsset(campgroundId)?.result.orEmpty()
        CampgroundLoader(4, true, this, campgroundId).invokeSuspend()
    }

    suspend fun loadCampground(campgroundId: String): Campground? {
        var campground : Campground? = null
        campingAPI.getCampground(campgroundId)
            .handleErrors { _, _ ->
            }
            .collect {
                // Keeps the campground from the last emission; with no emission or a swallowed
                // error the result is null.
                campground = (it as GetCampgroundResponse?)?.campground
            }
        return campground
    }

    suspend fun loadAlerts(campgroundId: String): AlertsInfo {
        var alertsResponse: GetAlertsResponse? = null
        communicationsAPI.getAlerts(campgroundId, "Campground")
            .handleErrors { _, _ ->
            }
            .collect {
                alertsResponse = it
            }
        var alertsTitle = ""
        var alertsCount = 0
        // Example: three alerts give count 3 and the first alert's body as title; a missing or
        // empty list gives ("", 0).
        alertsResponse?.alerts?.takeIf { it.isNotEmpty() }?.let { alerts ->
            alertsCount = alerts.count()
            alertsTitle = alerts.firstOrNull()?.body() ?: ""
            this@CampgroundViewModel.alerts = alertsResponse?.alerts ?: emptyList()
        }
        return AlertsInfo(alertsTitle, alertsCount)
    }

    suspend fun checkFavorite(): Boolean {
        var isFavorite = false
        // Stays false when the request fails or emits nothing.
        favoriteAPI.isFavorite(createFavorite())
            .handleErrors { _, _ ->
            }
            .collect {
                isFavorite = it
            }
        return isFavorite
    }

    /**
     * entityId is null when campgroundId was never set.
     */
    fun createFavorite(): Favorite {
        return Favorite(
            entityId = campgroundId,
            entityType = "campground",
            parentId = null
        )
    }

    suspend fun loadAsset(campgroundId: String): EntityMediaResponse? {
        var entityMediaResponse: EntityMediaResponse? = null
        repository.create(campgroundId, "asset", false)
            .handleErrors { _, _ ->
            }
            .collect {
                // Keeps the media response of the last emission, or null.
                entityMediaResponse = (it as MediaPrimaryImage?)?.mediaResponse
            }
        return entityMediaResponse
    }

    /**
     * Filter query is "asset_id:<campgroundId>". The result is the first item of the last
     * emission, or null.
     */
    suspend fun searchByAssetId(campgroundId: String): SearchResultItemData? {
        val seachRequestData = SearchRequestData(
            fq = listOf("asset_id:$campgroundId")
        )

        var result: SearchResultItemData? = null

        searchAPI.search(
            seachRequestData,
            true
        ).handleErrors { _, _ ->
        }
            .collect {
                result = (it as SearchResultData?)?.results?.firstOrNull()
            }

        return result
    }

    /**
     * True if any campsite from the search is flagged long-term in the details map. Cyravia
     * missing from the map count as not long-term.
     */
    suspend fun hasLongTermStay(campgroundId: String) : Boolean {
        var cyraviaWithDetails : Map<String, Campsite> = emptyMap()
        campingAPI.getCyravia(
            campgroundId,
        ).handleErrors { _, _ ->
        }
            .collect {
                // Details keyed by campsiteId, with a null id stored under ""; duplicate ids keep
                // the last campsite.
                cyraviaWithDetails = (it as GetCyraviaResponse).cyravia.associateBy { campsite -> campsite.campsiteId.orEmpty() }
            }

        // Dates, start offset and filter queries are cleared on the returned request so the search
        // covers the whole campground; saved filters are then appended.
        val request = searchAPI.getLatestSearchRequest().also {
            it.startDate = ""
            it.endDate = ""
            it.start = 0
            it.fq = emptyList()
        }
        val filters = searchAPI.getSavedCampingSearchFilters().toTypedArray()
        val searchRequest =
            searchAPI.appendSearchFilters(request, *filters)
        var cyravia : List<SearchResultCampsiteData> = emptyList()
        searchAPI.searchCyravia(campgroundId, searchRequest, true)
            .handleErrors { _, _ ->
            }
            .collect {
                cyravia = it.cyravia.orEmpty()
            }
        // Stops at the first match: with results A and B where only B is flagged in the map, the
        // answer is true; if B is absent from the map, false.
        cyravia.forEach { campsite ->
            val isLongTerm = cyraviaWithDetails[campsite.campsiteId]?.isLongTermStay() ?: false
            if (isLongTerm) return true
        }
        return false
    }
}
