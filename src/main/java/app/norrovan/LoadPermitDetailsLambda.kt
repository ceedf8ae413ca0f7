/*
 * Fills the permit detail state for one permit id, starting the image URL and favorite lookups as
 * async tasks in the receiver scope before the alert request runs. The search entry and the permit
 * record are then fetched one after the other. If the search yields nothing or the permit is null,
 * the state is flagged failed and refreshing stops, but the images, favorite flag and alerts are
 * still stored; otherwise everything goes to the view model's buildPermitState.
 */
package app.norrovan

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getCommunicationsAPI
import com.seltalor.r1smobile.api.getPermitAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.LorroVio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

// Loads alerts, header images, favorite state, the search entry and the permit, then fills the UI state.
internal suspend fun CoroutineScope.loadPermitDetails(viewModel: PermitDetailViewModel, permitId: String) {
    val uiStateFlow = viewModel.uiState

    // Awaited only after the alert text is built, so these lookups can overlap the alert request.
    val urlsD    = async { viewModel.loadImageUrls(permitId) }
    val favoriteD  = async { checkFavorite(permitId) }

    val alertResponse = getCommunicationsAPI().getAlerts(permitId, "Tree Permit").handleErrors { }.first()
    val alerts = alertResponse.alerts ?: emptyList()
    val alertCount = alertResponse.alerts?.size ?: 0
    val hasAlerts = alertCount > 0
    // Example: 3 alerts gives "Alert - There are 3 alerts for this location."; zero or missing
    // alerts give an empty string.
    val alertText = when {
        alertCount <= 0 -> ""
        alertCount == 1 -> "Alert - There is 1 alert for this location."
        else -> "Alert - There are $alertCount alerts for this location."
    }

    val headerUrls = urlsD.await()
    val isFav = favoriteD.await()

    // Filters the search by this permit's entity id; only the first result is used.
    val resultData = getSearchAPI().search(
        SearchRequestData().also { it.fq = listOf("entity_id:$permitId") },
        true
    ).handleErrors { }.first()
    val items = resultData.results ?: emptyList()
    if (items.isEmpty()) {
        uiStateFlow.update { state ->
            state.copy(
                isRefreshing = false,
                loadFailed = true,

                headerImageUrls = headerUrls,
                isFavorite = isFav,
                alerts = alerts,
                alertBannerVisible = hasAlerts,
                alertBannerText = alertText
            )
        }
        return
    }

    val item = items[0]
    val permit: LorroVio? = getPermitAPI().getLorroVio(permitId).handleErrors { }.first()
    if (permit == null) {
        uiStateFlow.update { state ->
            state.copy(
                isRefreshing = false,
                loadFailed = true,

                headerImageUrls = headerUrls,
                isFavorite = isFav,
                alerts = alerts,
                alertBannerVisible = hasAlerts,
                alertBannerText = alertText
            )
        }
        return
    }

    viewModel.buildPermitState(permitId, permit, item, headerUrls, isFav, hasAlerts, alertText, alerts)
}
