/*
 * Flow collectors that write API results into the view model's shared uiState, some starting
 * follow-up requests. The inventory collector fetches alerts and passes them to the alerts
 * collector. The search result collector sets the entrance pass and donation fields, then fetches
 * the gateway for CollectorDispatch. The last collector sorts facilities into campgrounds and
 * activities.
 */
package app.recarea

import app.cart.ErrorLogCallback
import app.collectors.CollectorDispatch
import app.search.ui2.SearchItemMapper
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.api.campingAPI
import com.seltalor.r1smobile.api.communicationsAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.Inventory
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import com.seltalor.r1smobile.R

class RecareaDetailsFlowCollector(private val viewModel: SearchViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.uiState.update { it.copy(isFavorite = value) }
    }
}

class RecareaAlertsCollector(private val viewModel: SearchViewModel) : FlowCollector<GetAlertsResponse> {
    override suspend fun emit(value: GetAlertsResponse) {
        // A null alerts list becomes empty, so the state never holds null alerts.
        viewModel.uiState.update { it.copy(alerts = value.alerts ?: emptyList()) }
    }
}

class RecareaInventoryCollector(private val viewModel: SearchViewModel) : FlowCollector<Inventory> {
    override suspend fun emit(value: Inventory) {
        // Without an internal location id, no alerts are requested and the state is not changed.
        val internalLocationId = value.internalLocationId ?: return
        // Collecting inside emit suspends this collector until the alerts flow finishes; errors go
        // to ErrorLogCallback rather than to a rec area handler.
        communicationsAPI.getAlerts(internalLocationId, "Rec Area")
            .handleErrors(ErrorLogCallback(24))
            .collect(RecareaAlertsCollector(viewModel))
    }
}

class RecareaSearchResultCollector(private val viewModel: SearchViewModel) : FlowCollector<SearchResultData> {
    override suspend fun emit(value: SearchResultData) {
        // A null or empty result list returns early, skipping both the state update and the
        // gateway request; only the first result is used.
        val results = value.results ?: return
        val data = results.firstOrNull() ?: return
        // A missing name gives an empty title, which is passed on to CollectorDispatch.
        val title = data.name?.titleCased() ?: ""
        // A null or empty parkPassFacilityId hides the pass; an id "abc" gives the path
        // /sitepass/abc.
        val hasParkPass = !data.parkPassFacilityId.isNullOrEmpty()
        val showDonation = data.orgId in listOf("131", "130", "126")
        val orgId = data.orgId
        // Only these organizations get an entrance pass label
        val entrancePassLabel = if (orgId == "128" || orgId == "127") {
            MyApplication.context.getString(R.string.recarea_buy_entrance_pass)
        } else {
            null
        }
        // The label does not depend on hasParkPass, so it can be set while showEntrancePass is
        // false.
        viewModel.uiState.update {
            it.copy(
                searchResult = data,
                showEntrancePass = hasParkPass,
                entrancePassPath = if (hasParkPass) "/sitepass/${data.parkPassFacilityId}" else null,
                entrancePassLabel = entrancePassLabel,
                showDonation = showDonation,
            )
        }
        // The gateway is requested only after the state update and is keyed by the view model's
        // recAreaId, not by the result.
        campingAPI.getGateway(viewModel.recAreaId)
            .handleErrors(RecareaDetailsErrorHandler2(viewModel))
            .collect(CollectorDispatch(20, viewModel, title))
    }
}

class RecareaDetailsFlowCollector2(private val viewModel: SearchViewModel) : FlowCollector<SearchResultData> {
    override suspend fun emit(value: SearchResultData) {
        // A null result list still clears isEntitiesLoading and leaves both lists empty.
        val results = value.results ?: emptyList()

        viewModel.uiState.update {
            it.copy(
                isEntitiesLoading = false,
                campgrounds = results
                    .filter { it.isCampground }
                    .map { rd -> SearchItemMapper.toSearchItemModel(rd, false) },
                activities = results.filter {
                    // A result with any of these four flags goes into activities, mapped with
                    // true. Campgrounds are mapped with false, so a result that is both appears in
                    // both lists.
                    it.isTicketFacility || it.isTorsaTiaFacility || it.isActivityPass || it.isVenueFacility
                }.map { rd -> SearchItemMapper.toSearchItemModel(rd, true) }
            )
        }
    }
}
