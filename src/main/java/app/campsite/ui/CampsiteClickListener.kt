/*
 * Handles taps on the campsite screen by running, on the shared CampsiteFragment, the action
 * chosen by the kind fixed at construction. Kinds 0 to 5 do the following: open the campground map
 * for a result, open dates, reserve (asking first in one case), set up an availability
 * notification, open the review screen, and load availability. Any other kind opens a share
 * dialog. Kinds 3 and 5 send a logged-out user to login instead of acting. The listener holds only
 * the fragment and the kind, and every id, name and selection it reads or writes lives on the
 * fragment.
 */
package app.campsite.ui

import app.camping.isDayUse
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.utilities.getBooleanExtra
import com.seltalor.r1smobile.utilities.navigateTo
import com.seltalor.r1smobile.utilities.presentShareDialog
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResultFromFragment
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import java.util.ArrayList
import kotlinx.coroutines.launch

/**
 * Click handlers of the campsite screen; [kind] selects the action
 * performed on [fragment].
 */
class CampsiteClickListener(
    val fragment: CampsiteFragment,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The clicked view is not used. The action depends only on kind, so the same class serves
     * several buttons by being built with different kinds.
     */
    override fun onClick(`it`: View) {
        with(fragment) {
            when (kind) {
                0 -> {
                    // Passes the campground, campsite and both screen names so the map screen can
                    // show this site. Request code 0 identifies this launch when its result comes
                    // back.
                    val intent = Intent(requireContext(), CampgroundMapActivity::class.java)
                    intent.putExtra("campgroundId", campgroundId)
                    intent.putExtra("campsiteId", campsiteId)
                    intent.putExtra("screenMainName", screenMainName)
                    intent.putExtra("screenSubName", screenSubName)

                    startActivityAnimatedForResultFromFragment(intent, 0)
                }
                1 -> {
                    openDates()
                }
                2 -> {
                    val search = searchAPI.latestSearchRequest
                    // A campsite that is still null counts as not day-use.
                    val isDayUse = (campsite?.isDayUse ?: false)
                    // A missing extra reads as false, and the trailing ?: false also turns a null
                    // result from the helper into false.
                    val campsiteAccessibility = getBooleanExtra(
                        "campsiteAccessibility",
                        false
                    ) ?: false
                    // The prompt appears only when the accessibility flag is set, a start date is
                    // set, and either an end date is set or the site is day-use. For example, with
                    // a start date set and the end date blank, a day-use site shows the dialog,
                    // while an overnight site skips it and reserves at once.
                    if (campsiteAccessibility &&
                        search.startDate.isNullOrBlank().not() &&
                        (search.endDate.isNullOrBlank().not() ||
                        isDayUse)
                    ) {
                        // Yes reserves exactly as the no-prompt path does. No only dismisses the
                        // dialog, so nothing is reserved.
                        AlertDialog.Builder(requireActivity(), R.style.AlertDialogCustom)
                            .setTitle(resources.getText(R.string.camper_with_disability_alert_title))
                            .setPositiveButton(
                                resources.getText(R.string.camper_with_disability_alert_yes_option)
                            ) { _: DialogInterface, _: Int ->
                                reserveCampsite()
                            }.setNegativeButton(
                                resources.getText(R.string.camper_with_disability_alert_no_option)
                            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                            .setMessage(resources.getText(R.string.campsiteAccessibility))
                            .create()
                            .show()
                    } else reserveCampsite()
                }
                3 -> {
                    // Logged-out users are sent to login, and the notification screen is not
                    // opened.
                    if (!accountAPI.isLogged) {
                        navigateTo(
                            LoginSignupComposeActivity::class.java
                        )
                    } else {
                        // If pendingUrl is null or the campsite has no name yet, nothing happens
                        // and the tap is ignored.
                        pendingUrl?.let {
                            if (campsite?.campsiteName != null) {
                                // Replaces the fragment's items with a one-entry list of this
                                // campsite before copying it into the intent, so the fragment
                                // keeps that selection afterwards.
                                items = listOf(campsiteId)
                                // Maps campsiteId to the name checked just above; the notification
                                // screen receives it as the campsiteNames extra.
                                val campSiteName = hashMapOf(campsiteId to campsite?.campsiteName!!)
                                val intent = Intent(requireContext(), AvailNotificationsComposeActivity::class.java)
                                intent.putExtra("campName", searchResultItem?.name)
                                intent.putExtra("campgroundId", campgroundId)
                                intent.putExtra("accountId", pendingUrl)
                                intent.putExtra("accountEmail", selectedDates)
                                // The name extra is put explicitly as a null String.
                                intent.putExtra("accountName", null as String?)
                                intent.putExtra("campsiteNames", campSiteName)
                                intent.putStringArrayListExtra("secondaryIDS", ArrayList(items))
                                // Joins the main and sub names with a comma, so main "Pines" and
                                // sub "Loop A" give "Pines, Loop A".
                                intent.putExtra("screenMainName", "$screenMainName, $screenSubName")
                                startActivityAnimatedFromFragment(intent)
                            }
                        }
                    }
                }
                4 -> {
                    // The review intent comes from the review activity's helper, built from the
                    // campsite id, the content type "Campsite" and the campsite title.
                    val intent = FacilityReviewComposeActivity.facilityReviewIntent(
                        requireActivity(),
                        campsiteId,
                        "Campsite",
                        campsiteTitle
                    )

                    startActivityAnimatedFromFragment(intent)
                }
                5 -> {
                    if (!accountAPI.isLogged) {
                        navigateTo(
                            LoginSignupComposeActivity::class.java
                        )
                    } else {
                        // The load runs in the fragment's lifecycleScope, so it is cancelled when
                        // that lifecycle is destroyed.
                        lifecycleScope.launch {
                            loadAvailability()
                        }
                    }
                }
                else -> {
                    // Every kind other than 0 to 5 shares the campsite's page, EXTERNAL_URL
                    // followed by "/camping/cyravia/" and campsiteId.
                    this.presentShareDialog(
                        "Share this campsite to...",
                        "${configuration.EXTERNAL_URL}/camping/cyravia/$campsiteId"
                    )
                }
            }
        }
    }
}
