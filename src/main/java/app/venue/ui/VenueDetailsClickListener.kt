/*
 * Routes clicks to VenueDetailsFragment actions chosen by the index fixed at construction. Indexes
 * 0 and 1 both finish the activity, while 2 and 3 each toggle a section by pairing a text view
 * with a list view. Any other index opens the account alerts screen built from the fragment's
 * items.
 */
package app.venue.ui

import android.view.View

import app.ui2.AccountAlertUtils

import com.seltalor.r1smobile.activities.venue.detail.VenueDetailsFragment
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.seltalor.r1smobile.utilities.NonScrollExpandableListView

class VenueDetailsClickListener(
    val fragment: VenueDetailsFragment,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> fragment.finishActivity()
            1 -> fragment.finishActivity()
            // The nullable casts let a null binding pass nulls to toggleSection instead of
            // throwing. A non-null view of another type would still throw ClassCastException.
            2 -> fragment.toggleSection(
                fragment.binding?.listContent?.titleText,
                fragment.binding?.listContent?.container as NonScrollExpandableListView?
            )
            3 -> fragment.toggleSection(
                fragment.binding?.listContent?.emptyText, fragment.binding?.listContent?.expandableList as NonScrollExpandableListView?
            )
            else -> fragment.startActivityAnimatedFromFragment(
                AccountAlertUtils.createAlertsIntent(fragment.context, fragment.items)
            )
        }
    }
}
