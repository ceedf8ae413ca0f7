/*
 * Handles clicks on the venue list screen, where the integer action given at construction decides
 * what a click does. Four actions build an intent from state held on the fragment and start it
 * with an animated transition. Any other value resets the title text and hides the clear button.
 * The fragment fields it reads, venueList, venueFacility and searchResult, are filled in by
 * VenueListStateCollector, so a click made before those emissions arrive sends empty or null
 * values.
 */
package venue.list

import android.content.Intent
import android.view.View
import app.play.utils.ListenerUtils
import app.ui2.AccountAlertUtils
import app.venue.ui.ScannerPermissionActivity
import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity
import com.seltalor.r1smobile.activities.venue.list.VenueListFragment
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment

//************************************************************
// VenueListClickListener
//************************************************************
class VenueListClickListener (private val fragment : VenueListFragment, private val action : Int) : View.OnClickListener {
    override fun onClick(view : View) {
        when (action) {

            // Passes the alerts list that the collector's action 1 stored on the fragment, which
            // is empty until alerts have loaded.
            0 -> {
                startActivityAnimatedFromFragment(fragment, AccountAlertUtils.createAlertsIntent(fragment.activity, fragment.venueList))
            }
                1 -> {
                val intent = Intent(fragment.activity, VenueDateActivity::class.java)
                // The extras use plain string keys, so the screen that receives them must read
                // exactly "venueFacilityId" and "screenMainName".
                intent.putExtra("venueFacilityId", fragment.venueFacilityId)
                intent.putExtra("screenMainName", fragment.subtitle)
                startActivityAnimatedFromFragment(fragment, intent)
            }

                2 -> {
                val intent = Intent(fragment.o(), ScannerPermissionActivity::class.java)
                intent.putExtra("venueFacilityId", fragment.venueFacilityId)
                startActivityAnimatedFromFragment(fragment, intent)
            }

                3 -> {
                // Both venueFacility and searchResult are nullable, so facilityId and initialValue
                // are null if the facility or search emission has not arrived yet.
                startActivityAnimatedFromFragment(fragment, ListenerUtils.facilityReviewIntent(fragment.activity, facilityId = fragment.venueFacility?.id, subTitle = "Venue Reservations", initialValue = fragment.searchResult?.name))
            }

                else -> {
                    // Setting an empty string and hiding the clear button together resets the
                    // search title to its empty state.
                    fragment.binding?.screen?.titleText?.setText("")
                    fragment.binding?.screen?.clearButton?.visibility = View.GONE
            }
        }
    }

}
