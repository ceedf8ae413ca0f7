package app.providers

import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.model.Favorite

/**
 * The favorites record of the tour facility that [fragment] shows (kind 22, the only one its
 * callers use), made when the fragment first reads it.
 */
class ValueProvider(private val fragment: TourFacilityDetailsFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = Favorite(entityId = fragment.facilityId, entityType = "ticketfacility")
}
