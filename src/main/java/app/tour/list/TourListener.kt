/*
 * Feeds flow values into a tour list fragment, with kind choosing the path: search results set the
 * title source, while alert responses fill the fragment's alert list and the toolbar's alert view.
 */
package app.tour.list

import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.utilities.setContent
import kotlinx.coroutines.flow.FlowCollector

/** Kind 0 takes the facility's search entry for the titles; any other kind takes its alerts. */
class TourListener(private val fragment: TourListFragment, private val kind: Int = 0) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if a kind 0 collector receives anything but SearchResultData.
                val results = (value as SearchResultData).results
                // Null or empty results leave the current item and titles unchanged.
                if (!results.isNullOrEmpty()) {
                    fragment.searchResultItem = results[0]
                    TourListFragment.updateTitleAndSubtitle(fragment)
                }
            }
            else -> {
                val response = value as GetAlertsResponse
                fragment.alerts = response.alerts.orEmpty()
                fragment.binding?.toolbarBinding?.alertView?.setContent(response)
            }
        }
    }
}
