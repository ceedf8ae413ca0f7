/*
 * Answers favorite queries for a tour detail fragment, based on the kind fixed at construction.
 */
package elmeno

import app.torsatia.calendar.FavoriteItem
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.model.Favorite

class FavoriteStateSupplier(
    private val fragment: ElmeNoFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Kind 0 tests whether any FavoriteItem matches the facility. Other kinds build a Favorite
        // for the tour, nested under its facility.
        0 -> FavoriteItem.entries.any { it.facilityId == fragment.facilityId }
        else -> Favorite(
            entityId = fragment.tourId,
            entityType = "torsatia_tour",
            parentEntityType = "torsatia",
            parentEntityId = fragment.facilityId,
        )
    }
}
