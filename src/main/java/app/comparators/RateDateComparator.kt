package app.comparators

import com.seltalor.r1smobile.model.Rate
import java.util.Date

/** Orders rates by the start of their season, rates without one first. */
class RateDateComparator(private val today: Date, private val kind: Int) : Comparator<Rate> {
    override fun compare(a: Rate, b: Rate): Int = compareValues(a.seasonStart, b.seasonStart)
}
