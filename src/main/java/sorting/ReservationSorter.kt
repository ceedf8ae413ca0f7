package sorting

import app.search.ui2.groupByYear

/** Orders reservation list items by start date, with a year separator before each year. */
object ReservationSorter {
    fun sort(list: List<Any?>, isReverseSorted: Boolean): List<Any> = groupByYear(list.filterNotNull(), isReverseSorted)
}
