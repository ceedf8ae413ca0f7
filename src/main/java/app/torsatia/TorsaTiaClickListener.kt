/*
 * Handles clicks on the details fragment, with kind choosing the action. A click can close the
 * screen, open account alerts, open the list screen for the facility, open the lottery page in a
 * web view, or expand one of three details sections. Each click reads the fragment's state at that
 * moment, so values such as facilityId, tour and binding are taken when the user taps, not when
 * the listener is created.
 */
package app.torsatia

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.DialogActionListener
import app.ui2.AccountAlertUtils
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment

class TorsaTiaClickListener(
    val fragment: TorsaTiaDetailsFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> fragment.finishActivity()
            // This opens the alerts screen built from the fragment's pricing tours, using the
            // animated transition.
            1 -> fragment.startActivityAnimatedFromFragment(AccountAlertUtils.createAlertsIntent(fragment.activity, fragment.pricingTours))
            2 ->  {
                // Any exception while building the intent or starting the list screen is caught
                // and logged, and the activity is sent back instead of the exception leaving
                // onClick.
                try {
                    val applicationContext = fragment.context
                    val intent = Intent(applicationContext, TorsaTiaListActivity::class.java)
                    intent.putExtra("facilityId", fragment.facilityId)
                    intent.putExtra("previewImageUrl", fragment.searchResultItem?.previewImageUrl)
                    intent.putExtra("SearchResultItemData", fragment.searchResultItem)
                    // pass timed entry data to child view
                    fragment.startActivityAnimatedFromFragment(intent)
                }
                catch (e: Exception) {
                    LogHelper.print("Timed Entry Facility Details", e)
                    fragment.activity?.onBackPressed()
                }
            }
            3 -> {
                // A blank account token shows a login alert instead of the lottery page. Its OK
                // button is handled by DialogActionListener with kind 8.
                if (accountAPI.accountToken.isBlank()) {
                    AlertDialog.Builder(fragment.activity, R.style.AlertDialogTheme)
                        .setTitle(fragment.activity?.getString(R.string.login))
                        .setMessage(fragment.activity?.getString(R.string.timed_entry_account_required_message))
                        .setPositiveButton("OK", DialogActionListener(fragment, 8))
                        .create().show()
                } else {
                    val facilityId = fragment.facilityId
                    val tourId = fragment.tour?.tourId
                    val lotteryId = fragment.tourLottery?.lotteryInstanceId
                    // The path is relative and built from three ids, and a null id appears in it
                    // as the text null. For example, facility 12 with no tour and no lottery gives
                    // /timedentrycontent/facility/12/tour/null/lottery/null.
                    val url = "/timedentrycontent/facility/$facilityId/tour/$tourId/lottery/$lotteryId"
                    val intent = Intent(fragment.activity, BasicWebViewActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", "Enter Lottery")
                    intent.putExtra("screenName", fragment.getString(R.string.analytics_screen_tour_lottery))
                    // Plain startActivity is used here, unlike the animated start used in kinds 1
                    // and 2.
                    fragment.startActivity(intent)
                }
            }
            4 -> {
                val binding = fragment.binding
                // Kinds 4, 5 and every other kind each pair one text view with one container and
                // pass both to toggleDetailsSection. A null binding passes two nulls.
                fragment.toggleDetailsSection(binding?.refresh?.thirdText, binding?.refresh?.navigation?.root as ConstraintLayout?)
            }
            5 -> {
                val binding = fragment.binding
                fragment.toggleDetailsSection(binding?.refresh?.secondText, binding?.refresh?.loading?.root as ConstraintLayout?)
            }
            else -> {
                val binding = fragment.binding
                fragment.toggleDetailsSection(binding?.refresh?.firstText, binding?.refresh?.content?.root as ConstraintLayout?)
            }
        }
    }
}
