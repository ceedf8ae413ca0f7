/*
 * Routes clicks on the campground details screen to one of several actions, chosen by the integer
 * given at construction, so one listener class can serve several views. Action 0 opens the alerts
 * screen built from the fragment's list. Actions 1 and 2 both open the campground website. Actions
 * 3, 4 and any other value each toggle one header and list pair in the bound content.
 */
package app.campground.release

import android.view.View
import app.binding.CampgroundDetailsFragmentBinding
import app.ui2.AccountAlertUtils
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment

class CampgroundDetailsClickListener(
    private val fragment: CampgroundDetailsFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                AlertActivity.DEFAULT_INDEX
                fragment.startActivityAnimatedFromFragment(
                    AccountAlertUtils.createAlertsIntent(
                        fragment.hostContext(),
                        fragment.placeholderList
                    )
                )
            }
            1, 2 -> fragment.openCampgroundWebsite()
            3 -> {
                // The nullable cast and safe calls mean that when no binding is present, a null
                // header and a null list are passed on instead of throwing.
                val binding = fragment.binding as CampgroundDetailsFragmentBinding?
                fragment.toggleExpandableList(
                    binding?.content?.firstHeader,
                    binding?.content?.firstList
                )
            }
            4 -> {
                val binding = fragment.binding as CampgroundDetailsFragmentBinding?
                fragment.toggleExpandableList(
                    binding?.content?.secondHeader,
                    binding?.content?.secondList
                )
            }

            else -> {
                // Any id outside 0 to 4 lands here, so an unexpected id toggles the third section
                // rather than doing nothing.
                val binding = fragment.binding as CampgroundDetailsFragmentBinding?
                fragment.toggleExpandableList(
                    binding?.content?.thirdHeader,
                    binding?.content?.thirdList
                )
            }
        }
    }
}
