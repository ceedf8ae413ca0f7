package app.collectors

import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.roundRatings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects into the list held by [ref]; [kind] 6 copies the ratings of a tour search onto the
 * timed-entry tours held there (the first result whose entityId is the tour's id).
 */
class RefCollector(private val ref: Ref.ObjectRef<List<Tour>>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val results = (value as SearchResultData).results ?: return
        ref.element?.forEach { tour ->
            val data = results.firstOrNull { it.entityId == tour.tourId } ?: return@forEach
            tour.numberOfRatings = "0"
            data.averageRating?.let {
                tour.averageRating = it.roundRatings()
                tour.numberOfRatings = data.numberOfRatings.toString()
            }
        }
    }
}
