/*
 * Flow collectors that fold API results into PermitViewModel: geolocation responses become one-off
 * events, while alert, permit and search results update uiState through atomic copy updates.
 * PermitDetailEmitter chains into SearchResultEmitter, so storing a permit triggers a lookup of
 * its parent recreation area that fills the sublabel.
 */
package app.lottery

import java.util.Collections
import app.venue2.ViewModelErrorLogger
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.Permit
import com.seltalor.r1smobile.model.PermitGeolocationResponse
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PermitEmitter(private val viewModel: PermitViewModel) : FlowCollector<PermitGeolocationResponse> {
    override suspend fun emit(response: PermitGeolocationResponse) {
        val e = viewModel.events
        val payload = response.payload
        // A null payload or a null isWithinSpheres counts as outside, so the rates event is shown.
        if (payload?.isWithinSpheres == true) {
            e.emit(ShowGeofenceCallToActionEvent)
        } else {
            e.emit(ShowRatesEvent)
        }
    }
}

class AlertsEmitter(private val viewModel: PermitViewModel) : FlowCollector<GetAlertsResponse> {
    override suspend fun emit(response: GetAlertsResponse) {
        // A response without alerts replaces any earlier alerts with an empty list rather than
        // keeping them.
        viewModel.uiState.update { it.copy(alerts = response.alerts ?: emptyList()) }
    }
}

class PermitDetailEmitter(private val viewModel: PermitViewModel) : FlowCollector<Permit?> {
    override suspend fun emit(permit: Permit?) {
        viewModel.uiState.update {
            // The header list holds one "asset|<id>" entry, or is empty when the permit or its id
            // is null; isRefreshing is left unchanged while isLoading ends.
            it.copy(
                permit = permit,
                headerImageUrls = listOfNotNull(permit?.id?.let { id -> "asset|$id" }),
                isRefreshing = it.isRefreshing,
                isLoading = false,
            )
        }
        // Fetch parent recreation area name for sublabel (e.g. "Part of X")
        permit?.recarea?.let { recareaId ->
            val request = SearchRequestData().apply {
                // Restricts the search to the single entity whose id is the permit's recarea
                // value.
                fq = Collections.singletonList("entity_id:$recareaId")
            }
            // Collecting inside emit suspends this emitter until the search flow completes, so the
            // permit's upstream flow waits for the sublabel lookup.
            getSearchAPI().search(request, true)
                .handleErrors(ViewModelErrorLogger(6))
                .collect(SearchResultEmitter(viewModel))
        }
    }
}

class SearchResultEmitter(private val viewModel: PermitViewModel) : FlowCollector<SearchResultData> {
    override suspend fun emit(data: SearchResultData) {
        // Only the first result's name is used: a name of Lake gives "Part of Lake", while no
        // results or a blank name clear the sublabel to an empty string.
        val name = data.results?.firstOrNull()?.name
        viewModel.uiState.update {
            it.copy(sublabel = if (name.isNullOrBlank()) "" else "Part of $name")
        }
    }
}
