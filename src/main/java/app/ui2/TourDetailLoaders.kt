package app.ui2

import app.availability.AvailabilityHelper
import app.booking.view.EntityCardModel
import app.campground.detail.BaseCampgroundFragment
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment

/** Loads the timed-entry tour's photos into the screen's header. */
suspend fun loadItemImageUrls(fragment: BaseCampgroundFragment, tourId: String) =
    fragment.loadMedia(tourId, "torsatia_tour", "ElmeNoFragment")

/** Marks the related tour [item] (searched as [recommendationId]) available or not for the searched dates. */
suspend fun showLineItemDetails(
    fragment: ElmeNoFragment,
    item: EntityCardModel,
    recommendationId: String?,
    items: MutableList<EntityCardModel>
) = AvailabilityHelper.checkRecreationAvailability(item, recommendationId, fragment.viewLifecycleOwner) { hasAvailability ->
    if (hasAvailability != null && items.contains(item)) item.isAvailable = hasAvailability
}

object SelectionRegistry {
    fun registerSelection(card: EntityCardModel) = ProductStateHelper.select(card)
}
