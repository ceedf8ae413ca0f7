/*
 * Loads a rec area's page data into a SearchViewModel and clears its favorite state on removal.
 * loadRecArea runs four requests at once: an exact search for the area, a search for child assets,
 * the external inventory and a favorite check. Each request's flow goes through handleErrors, and
 * each result goes to its own process method on the view model. Results can arrive in any order.
 * c.query is the id used in every request, and removal writes its outcome straight into uiState.
 */
package app.recarea

import app.cart.ErrorLogCallback
import app.favorites.RemovedNotice
import app.ui2.buildRemovedFromMessage
import com.seltalor.r1smobile.api.getFavoriteAPI
import com.seltalor.r1smobile.api.getInventoryAPI
import com.seltalor.r1smobile.api.getSearchAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilterExpression
import com.seltalor.r1smobile.model.SearchRequestData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Checks whether the current rec area is marked as a favorite.
 */
private suspend fun checkFavoriteStatus(c: SearchViewModel) {
    val fav = Favorite(
        null, c.query, "recarea"
    )
    (getFavoriteAPI().isFavorite(fav)).handleErrors(ErrorLogCallback(23)).collect { r -> c.processManualLatestSearchRequestResult(r) }
}

private suspend fun searchRecArea(c: SearchViewModel) {
    // The two filters limit the search to this one entity: an id equal to c.query and the type
    // recarea. For example, query 123 gives entity_id:123.
    val searchFilters = listOf(
        "entity_id:" + c.query, "entity_type:recarea"
    )
    // Every argument is passed by position and is null except the filter list, which comes last.
    val recAreaSearchRequest = SearchRequestData(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        searchFilters
    )

    (getSearchAPI().search(recAreaSearchRequest, true)).handleErrors(RecAreaErrorHandler(c, 0)).collect { result -> c.processLastRecAreaSearchResult(result) }
}

private suspend fun reloadMediaItems(c: SearchViewModel) {
    c.loadMediaItems()
}

private suspend fun loadExternalInventory(c: SearchViewModel) {
    (getInventoryAPI().getExternalInventory(c.query)).handleErrors(ErrorLogCallback(22)).collect { result -> c.processExternalInvResult(result) }
}

private suspend fun loadChildSearch(c: SearchViewModel) {
    val childSearchRequest = SearchRequestData()
    val latestSearchRequest = getSearchAPI().latestSearchRequest
    // The dates are copied only when both are non-blank, so the child search never gets a range
    // with only one end.
    if (!latestSearchRequest.startDate.isNullOrBlank() && !latestSearchRequest.endDate.isNullOrBlank()) {
        childSearchRequest.startDate = latestSearchRequest.startDate
        childSearchRequest.endDate = latestSearchRequest.endDate
    }
    // The request returned here, filtered by a parent_asset_id equal to c.query, is the one that
    // gets sent.
    val filteredRequest = getSearchAPI().appendSearchFilters(
        childSearchRequest,
        SearchFilter(
            "parent_asset_id", SearchFilterExpression("parent_asset_id", c.query), 0
        )
    )
    // Request up to 100 child assets
    filteredRequest.size = 100

    (getSearchAPI().search(filteredRequest, true)).handleErrors(RecAreaErrorHandler(c, 2)).collect { result -> c.processLastChildSearchResult(result) }
}

private suspend fun syncFavoriteState(c: SearchViewModel) {
    val fav = Favorite(
        null, c.query, "recarea"
    )
    // The removal is built for a Favorite with the same query and type as the check in
    // checkFavoriteStatus.
    val result = fav.buildRemovedFromMessage(true)

    // The safe cast stores null when the result is not a RemovedNotice, and the loading flag is
    // cleared in the same update.
    c.uiState.update { it.copy(isFavoriteLoading = false, removedNotice = result as? RemovedNotice) }
}

/** Loads the rec-area page: the area (then its gateway), its child facilities, its inventory with alerts and its favorite state. */
suspend fun loadRecArea(c: SearchViewModel) = coroutineScope {
    // The four launches run concurrently, and coroutineScope returns only after all of them
    // finish. An exception that escapes one of them cancels the rest.
    launch { searchRecArea(c) }
    launch { loadChildSearch(c) }
    launch { loadExternalInventory(c) }
    launch { checkFavoriteStatus(c) }
}

/** Removes the rec area from the favorites; once removed, the page no longer shows it as a favorite. */
suspend fun removeRecAreaFavorite(c: SearchViewModel) {
    syncFavoriteState(c)
    // Reading uiState.value after the synchronous update sees the new notice. isFavorite is
    // cleared only when a notice was stored.
    if (c.uiState.value.removedNotice != null) c.uiState.update { it.copy(isFavorite = false) }
}
