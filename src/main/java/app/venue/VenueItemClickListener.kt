/*
 * Handles clicks on a venue item fragment, choosing by kind. Kind 0 opens date selection, kind 1
 * starts booking, and any other kind opens the alerts screen built from the fragment's items.
 * Booking needs a non-blank start date on the latest search request and a non-blank account token.
 * Without the date it falls back to date selection, and without the token it shows a sign-in
 * dialog instead of opening the booking screen.
 */
package app.venue

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import app.actions.DialogActionListener
import app.ui2.AccountAlertUtils
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity
import com.seltalor.r1smobile.activities.venue.item.VenueItemFragment
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment

class VenueItemClickListener(
    private val fragment: VenueItemFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.openVenueDates()
            1 -> {
                val request = searchAPI.latestSearchRequest
                if (request.startDate?.isNotBlank().orFalse()) {
                    // A blank token is treated as signed out.
                    if (accountAPI.accountToken.isBlank()) {
                        val builder = AlertDialog.Builder(fragment.context, R.style.AlertDialogCustom)
                        val dialogMessage = builder
                            .setTitle(fragment.context?.getString(R.string.sign_in_required))
                            .setMessage(fragment.context?.getString(R.string.book_spot_sign_in_now))
                        dialogMessage.setPositiveButton(
                            "OK",
                            DialogActionListener(fragment, 9),
                        )
                            .create()
                            .show()
                    } else {
                        val intent = Intent(fragment.context, VenueBookActivity::class.java)
                        // The search result, facility, chosen start date and venue travel to the
                        // booking screen as intent extras.
                        intent.putExtra("searchResultItem", fragment.searchResult)
                        intent.putExtra("venueFacility", fragment.facility)
                        intent.putExtra("date", request.startDate)
                        intent.putExtra("venue", fragment.venue)
                        fragment.startActivity(intent)
                    }
                } else {
                    // A null or blank start date sends the user back to choosing dates.
                    fragment.openVenueDates()
                }
            }
            else -> startActivityAnimatedFromFragment(
                fragment,
                AccountAlertUtils.createAlertsIntent(fragment.context, fragment.items),
            )
        }
    }
}
