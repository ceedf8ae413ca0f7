package app.actions2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultItemData
import kotlinx.coroutines.launch

/**
 * Shows a favorite group: its favorites are searched (with the dates of the latest search, for
 * their availability) and the results handed to [onResults]; [onDone] runs when the search ends.
 */
fun showFavoriteSheet(
    activity: FragmentActivity,
    group: FavoriteGroup?,
    onDone: () -> Any?,
    onResults: (List<SearchResultItemData>) -> Any?,
) {
    val ids = group?.favorites.orEmpty().mapNotNull { it.entityId }
    activity.lifecycleScope.launch {
        if (ids.isEmpty()) {
            onResults(emptyList())
        } else {
            val latest = searchAPI.getLatestSearchRequest()
            val request = SearchRequestData(size = ids.size)
            request.startDate = latest.startDate
            request.endDate = latest.endDate
            request.fq = listOf("entity_id:(" + ids.joinToString(" OR ") + ")")
            searchAPI.search(request, false)
                .handleErrors { _, _ -> onResults(emptyList()) }
                .collect { onResults(it.results.orEmpty()) }
        }
        onDone()
    }
}
