package searchmap

import app.actions.ResultCollector
import app.actions.UiCallback
import com.seltalor.r1smobile.activities.search.map.SearchResultsMapFragment
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchRequestData
import kotlinx.coroutines.CoroutineScope

/** The results map's search: the results go to the map and its cards, an error to its log and button. */
class MapResultsSearch(
    private val request: SearchRequestData,
    private val fragment: SearchResultsMapFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        searchAPI.search(request, true)
            .handleErrors { error, throwable -> UiCallback(fragment, 28)(error, throwable) }
            .collect(ResultCollector(fragment, 17))
    }
}
