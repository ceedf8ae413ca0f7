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
     * A send on this rendezvous channel suspends until a collector takes the event, and
     * receiveAsFlow hands each event to only one collector.
     */
    val _eventStream = Channel<Any>()
    val eventFlow = _eventStream.receiveAsFlow()
    val _uiState = MutableStateFlow<CampgroundUiState>(
        Idle
    )
    val uiState: StateFlow<CampgroundUiState> = _uiState
    var searchResults: Map<Any?, Any?> = emptyMap()
    var filteredData: List<Any?> = emptyList()

    suspend fun searchCyravia4(uuid: String): Any? {
        val result = Ref.ObjectRef<Any?>()
        // Preset so an empty map is returned when the flow emits nothing.
        result.element = emptyMap<Any?, Any?>()
        val body = SearchRequestData()
        body.start = 0
        // Size zero asks for no hits, so the response carries only the aggregations over these
        // four fields.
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
        return result.element
    }

    suspend fun fetchCampground(id: String): Any? {
        // Not preset, so this returns null when the flow emits nothing.
        val result = Ref.ObjectRef<Any?>()
        val flow = campingAPI.getCampground(id)
            .handleErrors(ErrorLogHandler(14))
        val collector = ResultCollector(result, 8)
        flow.collect(collector)
        return result.element
    }

    suspend fun searchByAssetId(assetId: String): Any? {
        val body = SearchRequestData(
            facs = listOf("asset_id:$assetId")
        )
        val result = Ref.ObjectRef<Any?>()
        val flow = searchAPI
            .search(body, true)
            .handleErrors(ErrorLogHandler(15))
        val collector = ResultCollector(result, 9)
        flow.collect(collector)
        return result.element
    }

    suspend fun fetchRates(id: String): Any? {
        val result = Ref.ObjectRef<Any?>()
        // Preset so an empty list is returned when the flow emits nothing.
        result.element = emptyList<Any?>()
        val flow = campingAPI.getRates(id)
            .handleErrors(ErrorLogHandler(11))
        val collector = ResultCollector(result, 10)
        flow.collect(collector)
        return result.element
    }

    suspend fun fetchReleases(id: String): Any? {
        val result = Ref.ObjectRef<Any?>()
        val flow = campingAPI.getReleases(id)
            .handleErrors(ErrorLogHandler(12))
        val collector = ResultCollector(result, 11)
        flow.collect(collector)
        return result.element
    }

    fun loadSeasonData(onlyTrending: Boolean) {
        // Without proxy details nothing loads and the state stays as it was.
        val id = proxyDetails ?: return
        // Loading is set before the launch, so the UI leaves its previous state before any request
        // runs.
        _uiState.update { Loading }
        viewModelScope.launch(block = CampgroundLoader(1, null, this, id, onlyTrending))
    }
    fun getSeasonTitle(): String {
        // Empty when no search result is focused.
        return focus?.let { StringHelpers.concat2(it.name, " - Season & Fees") } ?: ""
    }
}
