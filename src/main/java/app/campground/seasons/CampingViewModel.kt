/*
 * Holds the state for a campground's season and fee screen and fetches its data. Each suspend
 * fetch method builds a request, wraps the API flow with handleErrors, collects it into a shared
 * holder through ResultCollector, and casts what the holder ends up with. loadSeasonData needs
 * proxyDetails to be set first; it then publishes Loading and runs CampgroundLoader in
 * viewModelScope. Several properties are delegated aliases: uiState, selectedItem, releases and
 * query read and write the same storage as treks, focus, availableLanguages and proxyDetails.
 */
package app.campground.seasons

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.StringHelpers
import app.actions2.CampgroundLoader
import app.campground.ErrorLogHandler
import app.campground.ResultCollector
import booking.rates.CampgroundConfig
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Campground
import com.seltalor.r1smobile.model.GetReleaseResponse
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchResultAggregation
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CampingViewModel : ViewModel() {
    var campground: Campground? = null
    var focus: SearchResultItemData? = null
    var availableLanguages: GetReleaseResponse? = null
    var treks: CampgroundConfig? = null
    var retryCount = 0
    var proxyDetails: String? = null
    /**
     * Created with default capacity, so a send suspends until a collector receives it, and
     * receiveAsFlow hands each event to only one collector.
     */
    val _eventStream = Channel<Any>()
    val eventFlow = _eventStream.receiveAsFlow()
    val _uiState = MutableStateFlow<CampgroundUiState>(
        Idle
    )
    /**
     * Read-only view of _uiState for observers.
     */
    val stateFlowRef: StateFlow<CampgroundUiState> = _uiState
    val mutableState get() = _uiState
    val events get() = _eventStream
    /**
     * Delegating to a property reference means reading or writing uiState goes straight to treks.
     */
    var uiState: CampgroundConfig? by this::treks
    var selectedItem: SearchResultItemData? by this::focus
    var releases: GetReleaseResponse? by this::availableLanguages
    var query: String? by this::proxyDetails
    var filters: Map<String, List<SearchResultAggregation>> = emptyMap()
    var items: List<Rate> = emptyList()
    /**
     * The explicit JVM name is needed because the default getter name would clash with
     * getSeasonTitle() below.
     */
    @get:JvmName("seasonTitleValue")
    val seasonTitle: String get() = getSeasonTitle()
    var searchResults: Map<Any?, Any?> = emptyMap()
    var filteredData: List<Any?> = emptyList()

    /**
     * Both start and size are 0, and agg names four fields. If the flow emits nothing, the preset
     * empty map is returned.
     */
    suspend fun searchCyravia4(uuid: String): Map<String, List<SearchResultAggregation>> {
        val result = Ref.ObjectRef<Any?>()
        result.element = emptyMap<Any?, Any?>()
        val body = SearchRequestData()
        body.start = 0
        body.size = 0
        body.agg = listOf(
            "campsite_equipment_name", "campsite_type",
            "campsite_type_of_use", "type"
        )
        val flow = searchAPI.searchCyravia(uuid, body, true)
            .handleErrors(ErrorLogHandler(13))
        // The collector stores each emitted value in result.
        val collector = ResultCollector(result, 7)
        flow.collect(collector)
        // At runtime this cast only checks for a Map; key and value types are not verified.
        return result.element as Map<String, List<SearchResultAggregation>>
    }

    /**
     * The holder starts as null, so this returns null if the flow emits nothing.
     */
    suspend fun fetchCampground(id: String): Campground? {
        val result = Ref.ObjectRef<Any?>()
        val flow = campingAPI.getCampground(id)
            .handleErrors(ErrorLogHandler(14))
        val collector = ResultCollector(result, 8)
        flow.collect(collector)
        return result.element as Campground?
    }

    /**
     * Filters on one asset; for example, assetId "42" gives the query "asset_id:42".
     */
    suspend fun searchByAssetId(assetId: String): SearchResultItemData? {
        val body = SearchRequestData(
            fq = listOf("asset_id:$assetId")
        )
        val result = Ref.ObjectRef<Any?>()
        val flow = searchAPI
            .search(body, true)
            .handleErrors(ErrorLogHandler(15))
        val collector = ResultCollector(result, 9)
        flow.collect(collector)
        return result.element as SearchResultItemData?
    }

    suspend fun fetchRates(id: String): List<Rate> {
        val result = Ref.ObjectRef<Any?>()
        // Preset so an empty flow yields an empty list rather than a failed cast.
        result.element = emptyList<Any?>()
        val flow = campingAPI.getRates(id)
            .handleErrors(ErrorLogHandler(11))
        val collector = ResultCollector(result, 10)
        flow.collect(collector)
        return result.element as List<Rate>
    }

    suspend fun fetchReleases(id: String): GetReleaseResponse? {
        val result = Ref.ObjectRef<Any?>()
        val flow = campingAPI.getReleases(id)
            .handleErrors(ErrorLogHandler(12))
        val collector = ResultCollector(result, 11)
        flow.collect(collector)
        return result.element as GetReleaseResponse?
    }

    /**
     * Returns without touching the state when proxyDetails is null. Loading is set before the
     * launch, so observers see it before the loader runs, and clearing the ViewModel cancels the
     * job.
     */
    fun loadSeasonData(onlyTrending: Boolean) {
        val id = proxyDetails ?: return
        _uiState.update { Loading }
        viewModelScope.launch { CampgroundLoader(1, onlyTrending, this@CampingViewModel, id).invokeSuspend() }
    }
    fun getSeasonTitle(): String {
        // For example, a focus named "Pine" gives "Pine - Season & Fees", and no focus gives "".
        return focus?.let { StringHelpers.concat2(it.name.toString(), " - Season & Fees") } ?: ""
    }
}
