/*
 * Maps each action code to one tour list operation on the owning fragment, reading the fragment's
 * current facility, tours, titles and bindings when the click happens. Some codes reload the tours
 * or clear the search field in place. The others build an Intent carrying the facility id and
 * screen names and start another activity through the fragment's animated start helpers. One code
 * also serializes the loaded tours into the Intent so the opened screen receives them.
 */
package app.tour.list

import android.content.Intent
import android.view.View
import app.play.utils.ListenerUtils
import app.ui2.AccountAlertUtils
import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity
import com.seltalor.r1smobile.activities.tour.TourDatesActivity
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsActivity
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResultFromFragment
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.seltalor.r1smobile.utilities.titleCased
import kotlinx.serialization.builtins.ListSerializer

/**
 * Click handler for the tour list screen; [action] selects which control was clicked.
 */
class TourListClickListener(private val fragment: TourListFragment, private val action: Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        // The action code is fixed when the listener is created, so each control needs its own
        // listener instance.
        when (action) {
            // Codes 4 and 5 both trigger a tour reload.
            4 -> {
                fragment.reloadTours()
            }
            5 -> {
                fragment.reloadTours()
            }
            6 -> {
                // Any exception while building or starting the facility details screen is logged
                // and the click otherwise does nothing.
                try {
                    val intent =
                        Intent(fragment.requireContext(), TourFacilityDetailsActivity::class.java)
                    intent.putExtra("facilityId", fragment.facilityId)
                    intent.putExtra("SearchResultItemData", fragment.searchResultItem)
                    intent.putExtra("screenMainName", fragment.screenTitle)
                    intent.putExtra("screenSubName", fragment.screenSubtitle)
                    fragment.startActivityAnimatedFromFragment(intent)
                } catch (error: Exception) {
                    LogHelper.print("Tour Facility Details", error)
                }
            }

            7 -> {
                fragment.startActivityAnimatedFromFragment(
                    AccountAlertUtils.createAlertsIntent(fragment.requireActivity(), fragment.alerts)
                )
            }

            // Code 0 empties the search field and hides its clear button; both steps are skipped
            // quietly if the binding is gone.
            0 -> {
                fragment.binding?.toolbarBinding?.inputText?.setText("")
                fragment.binding?.toolbarBinding?.imageButton?.visibility = View.GONE
            }

            1 -> {
                // Opens the dates screen for a result with request code 0, passing the facility
                // time zone, which is null when no facility is loaded.
                val intent = Intent(fragment.requireContext(), TourDatesActivity::class.java)
                intent.putExtra("facilityId", fragment.facilityId)
                intent.putExtra("facilityTimeZone", fragment.facility?.facilityTimezone)
                intent.putExtra("screenMainName", fragment.screenTitle)
                intent.putExtra("screenSubName", fragment.screenSubtitle)
                @Suppress("deprecated")
                fragment.startActivityAnimatedForResultFromFragment(intent, 0)
            }

            2 -> {
                val intent = Intent(fragment.requireActivity(), TimeFiltersActivity::class.java)
                intent.putExtra("facilityId", fragment.facilityId)
                // The screen name joins title and subtitle with a comma, for example "Museum,
                // Tours".
                intent.putExtra("screenName", "${fragment.screenTitle}, ${fragment.screenSubtitle}")

                // Serialize the tours, falling back to Jackson when kotlinx serialization fails
                var toursJson: String? = null
                // When no tours are loaded toursJson stays null, and the "tours" extra is put with
                // a null value.
                fragment.tours?.let {
                    val mapper = fragment.mapper
                    // Falls back to the fragment's Jackson mapper if the kotlinx encoder throws;
                    // that fallback output is pretty-printed, so its formatting can differ from
                    // the kotlinx output.
                    toursJson = try {
                        getDefaultSerializer().encodeToString(ListSerializer(Tour.serializer()), it)
                    } catch (error: Exception) {
                        LogHelper.print("Mapper", "Serialization error from encodeToStringAlways", error)
                        mapper.jacksonMapper.writerWithDefaultPrettyPrinter().writeValueAsString(it)
                    }
                }
                intent.putExtra("tours", toursJson)

                fragment.startActivityAnimatedFromFragment(intent)
            }

            3 -> {
                // Code 3 opens the same filters screen as code 2 but sends no tours.
                val intent = Intent(fragment.requireActivity(), TimeFiltersActivity::class.java)
                intent.putExtra("facilityId", fragment.facilityId)
                intent.putExtra("screenName", "${fragment.screenTitle}, ${fragment.screenSubtitle}")
                fragment.startActivityAnimatedFromFragment(intent)
            }

            else -> {
                // Any other code opens the facility review screen, passing the title-cased
                // facility name, or null when no facility is loaded.
                fragment.startActivityAnimatedFromFragment(
                    ListenerUtils.facilityReviewIntent(
                        fragment.requireActivity(), fragment.facilityId, "Ticket Facility", fragment.facility?.facilityName?.titleCased()
                    )
                )
            }
        }
    }
}
