package comparators

import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Tour

/**
 * Orders list entries for display: rates by the date their season takes effect, tours by name and
 * search results and passes by name, ignoring case; nulls come first. The kind names the screen that sorts.
 */
class SeasonComparator(private val kind: Int = 0) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(key(a), key(b))

    private fun key(item: Any?): Comparable<*>? = when (item) {
        is Rate -> item.seasonEffectiveDate
        is Tour -> item.tourName?.lowercase()
        is SearchResultItemData -> item.name?.lowercase()
        is FacilityPass -> item.name?.lowercase()
        else -> item?.toString()?.lowercase()
    }
}
