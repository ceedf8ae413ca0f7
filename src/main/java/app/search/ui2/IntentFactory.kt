package app.search.ui2

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.activities.pass.ActivityPassActivity
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoActivity
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailActivity
import com.seltalor.r1smobile.activities.tour.list.TourListActivity
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.model.SearchResultItemData

/**
 * Opens the detail screen of a search result by its entity type; null for a type that has no
 * screen of its own or without a context.
 */
object IntentFactory {

    @JvmStatic
    fun createIntent(fragment: Fragment, item: SearchResultItemData): Intent? = createIntent(fragment.activity, item)

    @JvmStatic
    fun createIntent(context: Context?, item: SearchResultItemData): Intent? {
        context ?: return null
        val id = item.entityId ?: return null
        val intent = when {
            item.isCampground || item.entityType.equals("day_use", true) ->
                Intent(context, CampgroundMainActivity::class.java)
                    .putExtra("campgroundId", id)
                    .putExtra("campgroundAvailability", item.availability.orEmpty())
            item.isCampsite -> Intent(context, CampsiteActivity::class.java).putExtra("campsiteId", id)
            item.isRecArea -> Intent(context, RecareaDetailsComposeActivity::class.java).putExtra("facilityId", id)
            item.isTicketFacility -> Intent(context, TourListActivity::class.java).putExtra("facilityId", id)
            item.isTicketTour -> Intent(context, TourDetailActivity::class.java)
                .putExtra("tourId", id)
                .putExtra("facilityId", item.parentId ?: item.facilityId)
            item.isTorsaTiaFacility -> Intent(context, TorsaTiaListActivity::class.java).putExtra("facilityId", id)
            item.isTorsaTiaTour -> Intent(context, ElmeNoActivity::class.java)
                .putExtra("tourId", id)
                .putExtra("facilityId", item.parentId ?: item.facilityId)
            item.isActivityPass -> Intent(context, ActivityPassActivity::class.java).putExtra("facilityId", id)
            item.isLorroVio -> Intent(context, LorroVioDetailsComposeActivity::class.java).putExtra("permitId", id)
            item.isPermit -> Intent(context, PermitDetailsComposeActivity::class.java).putExtra("permitId", id)
            item.isVenueFacility -> Intent(context, VenueListComposeActivity::class.java).putExtra("venueFacilityId", id)
            item.isVenue -> Intent(context, VenueItemComposeActivity::class.java)
                .putExtra("venueId", id)
                .putExtra("venueFacilityId", item.parentId)
            else -> return null
        }
        return intent.putExtra("SearchResultItemData", item)
    }

    @JvmStatic
    fun create(context: Context?, item: SearchResultItemData): Intent? = createIntent(context, item)

    @JvmStatic
    fun forSearchResult(context: Context?, item: SearchResultItemData): Intent? = createIntent(context, item)
}
