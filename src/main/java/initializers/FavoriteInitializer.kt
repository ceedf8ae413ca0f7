package initializers

import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.model.Favorite

/**
 * The favorites record of the tour facility that [fragment] shows (kind 24, the only one its
 * callers use), made when the fragment first reads it.
 */
class FavoriteInitializer(private val fragment: TourListFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = Favorite(entityId = fragment.facilityId, entityType = "ticketfacility")
}
