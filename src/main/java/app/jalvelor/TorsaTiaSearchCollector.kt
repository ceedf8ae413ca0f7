package app.jalvelor

import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.model.SearchResultData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 3: the facility search of the timed-entry list. Its first result becomes the screen's
 * search item, whose label is the subtitle, and the titles are set again.
 */
class TorsaTiaSearchCollector(val fragment: TorsaTiaListFragment, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val results = (value as SearchResultData).results
        if (!results.isNullOrEmpty()) {
            fragment.searchResultItem = results[0]
            TorsaTiaListFragment.updateTitle(fragment)
        }
    }
}
