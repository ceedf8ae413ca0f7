/*
 * Applies one value emitted by a flow to the tours shared with the fragment, with which choosing
 * how the item is read. A nonzero which treats the item as daily availability, merges it into the
 * tours, sorts them and hands the new list to the fragment for display. Zero treats the item as
 * search results and copies their ratings onto the existing tour objects in place, then redraws
 * the list.
 */
package app.tour.list

import android.view.View
import app.selectors.TourSelector
import app.ui2.assignAvailabilityTimes
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.TicketsDailyAvailability
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.roundRatings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class TourListCollector(private val tours: Ref.ObjectRef<List<Tour>>, private val fragment: TourListFragment, private val which: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(item: Any?) {
        if (which != 0) {
            val toursList = item as List<TicketsDailyAvailability>
            // Sorting is by selector 8, with selector 9 breaking ties.
            val updatedList =
                assignAvailabilityTimes(tours.element, toursList).sortedWith(
                    compareBy(TourSelector(8), TourSelector(9))
                )

            fragment.tours = updatedList
            fragment.showTours(updatedList)
            fragment.binding?.contentBinding?.statusText?.visibility = View.VISIBLE
            fragment.binding?.contentBinding?.footerView?.visibility = View.VISIBLE
        } else {
            val searchResultData = item as SearchResultData

            // Copy the ratings of the first matching search result onto each tour
            tours.element!!.forEach { tour ->
                for (data in searchResultData.results!!) {
                    // Ids are compared after toInt(); if both ids are null they also count as
                    // equal, so a tour without an id matches the first result without an entity
                    // id.
                    if (tour.tourId?.toInt() == data.entityId?.toInt()) {
                        val rating = data.averageRating
                        // A match without an average rating leaves the count at "0" and does not
                        // change the existing average.
                        tour.numberOfRatings = "0"
                        rating?.let {
                            tour.averageRating = it.roundRatings()
                            tour.numberOfRatings = data.numberOfRatings.toString()
                        }
                        // Only the first matching result is used for each tour.
                        break
                    }
                }
            }
            // The tours were changed in place, so the whole adapter is told to rebind.
            fragment.binding?.toolbarBinding?.recyclerView?.adapter?.notifyDataSetChanged()
        }
    }
}
