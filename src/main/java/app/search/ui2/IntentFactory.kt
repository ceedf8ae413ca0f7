/*
 * Maps a search result to an explicit Intent for its detail activity, chosen from the item's type
 * flags, with the entity id and any parent or facility id as extras. Every public entry point
 * funnels into createIntent(Context?, item); the fragment overload passes the fragment's activity,
 * and create and forSearchResult are plain aliases of it.
 */
package app.search.ui2

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.seltalor.r1smobile.model.SearchResultItemData

/**
 * Opens the detail screen of a search result by its entity type; null for a type that has no
 * screen of its own or without a context. The screens are named by class name, so that this
 * factory, which the screens of every part call, does not depend on them.
 */
object IntentFactory {

    /**
     * setClassName builds an explicit intent from a class name string, so no activity class is
     * referenced at compile time; a misspelled name only fails when the intent is started.
     */
    private fun screen(context: Context, className: String): Intent = Intent().setClassName(context, className)

    /**
     * A fragment not attached to an activity has a null activity, which makes the result null.
     */
    @JvmStatic
    fun createIntent(fragment: Fragment, item: SearchResultItemData): Intent? = createIntent(fragment.activity, item)

    @JvmStatic
    fun createIntent(context: Context?, item: SearchResultItemData): Intent? {
        context ?: return null
        // A result without an entityId gets no screen, since every branch sends that id.
        val id = item.entityId ?: return null
        // Branches are tried top to bottom and the first true flag wins, so an item that is both
        // isTicketFacility and isTicketTour opens the tour list.
        val intent = when {
            // entityType is compared with "day_use" ignoring case, so "DAY_USE" also opens the
            // campground screen; a null availability is sent as an empty string.
            item.isCampground || item.entityType.equals("day_use", true) ->
                screen(context, "com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity")
                    .putExtra("campgroundId", id)
                    .putExtra("campgroundAvailability", item.availability.orEmpty())
            item.isCampsite -> screen(context, "com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity").putExtra("campsiteId", id)
            item.isRecArea -> screen(context, "com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity").putExtra("facilityId", id)
            item.isTicketFacility -> screen(context, "com.seltalor.r1smobile.activities.tour.list.TourListActivity").putExtra("facilityId", id)
            // The facility id falls back to parentId when facilityId is null, and the extra is
            // still null if both are.
            item.isTicketTour -> screen(context, "com.seltalor.r1smobile.activities.tour.detail.TourDetailActivity")
                .putExtra("tourId", id)
                .putExtra("facilityId", item.facilityId ?: item.parentId)
            item.isTorsaTiaFacility -> screen(context, "com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListActivity").putExtra("facilityId", id)
            item.isTorsaTiaTour -> screen(context, "com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoActivity")
                .putExtra("tourId", id)
                .putExtra("facilityId", item.facilityId ?: item.parentId)
            item.isActivityPass -> screen(context, "com.seltalor.r1smobile.activities.pass.ActivityPassActivity").putExtra("facilityId", id)
            item.isLorroVio -> screen(context, "com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity").putExtra("permitId", id)
            item.isPermit -> screen(context, "com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity").putExtra("permitId", id)
            item.isVenueFacility -> screen(context, "com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity").putExtra("venueFacilityId", id)
            item.isVenue -> screen(context, "com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity")
                .putExtra("venueId", id)
                .putExtra("venueFacilityId", item.parentId)
            else -> return null
        }
        // Only a matched branch reaches here, because else returns early; the whole result item
        // then goes along with the ids.
        return intent.putExtra("SearchResultItemData", item)
    }

    @JvmStatic
    fun create(context: Context?, item: SearchResultItemData): Intent? = createIntent(context, item)

    @JvmStatic
    fun forSearchResult(context: Context?, item: SearchResultItemData): Intent? = createIntent(context, item)
}
