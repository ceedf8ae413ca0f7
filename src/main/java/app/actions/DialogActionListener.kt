/*
 * Maps an integer kind, fixed at construction, to one dialog click response, so one listener class
 * serves many dialogs across screens. On each click, onClick casts the untyped target to the class
 * that kind expects and then acts on it. The actions are navigating home, dismissing a dialog,
 * refreshing buttons, saving a preference, recording the chosen index, opening the login screen,
 * or opening this app's system settings page. Most branches dismiss the clicked dialog before
 * starting the next screen, while the fallback branch dismisses it afterwards. Callers must pair
 * each kind with the matching target type, or the cast throws ClassCastException.
 */
package app.actions

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.account.login.screens.setpassword.LoginSignupSetPasswordActivity
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.activities.venue.item.VenueItemFragment
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import kotlin.jvm.internal.Ref
import permissions.PermissionRequestActivity
import reservations.CampingReservationActions

/**
 * Dialog click listener shared by several screens; [kind] selects the action
 * that is performed on [target].
 */
class DialogActionListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * which is the Android button constant or list position that was clicked, and only kind 6
     * reads it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> (target as LoginSignupSetPasswordActivity).navigateToHome()
            1 -> target as CampsiteFragment
            // Here the target is itself a dialog, which need not be the dialog passed to onClick.
            2 -> (target as DialogInterface).dismiss()
            3 -> (target as DonateActivity).checkButtons(null)
            4 -> {
                val activity = target as ReservationCampingDetailComposeActivity
                dialog.dismiss()
                // The clicked dialog is closed first, and only then does the shared reservation
                // action run with the activity.
                CampingReservationActions.onDialogConfirmed(activity)
            }
            5 -> {
                val activity = target as SearchFiltersComposeActivity
                // Fails early when the view model is not initialized yet.
                activity.viewModel
                PreferenceHelper().setFirstTimeTripPreferences(false)
                dialog.dismiss()
            }
            // Writes the clicked index into the shared IntRef, so the code holding that reference
            // can read the selection after the click.
            6 -> (target as Ref.IntRef).element = which
            7 -> {
                val activity = target as SearchSuggestComposeActivity
                dialog.dismiss()
                // This system action opens the app details settings page, and the package URI
                // built from this activity's package name points it at this app. The NEW_TASK flag
                // starts it in its own task.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
            8 -> {
                val fragment = target as TorsaTiaDetailsFragment
                dialog.dismiss()
                // Kinds 8 to 11 all open the login screen through different start paths: animated
                // from a fragment, plain from the fragment's host activity, plain from an
                // activity, and animated from an activity.
                fragment.startActivityAnimatedFromFragment(
                    Intent(fragment.activity, LoginSignupComposeActivity::class.java)
                )
            }
            9 -> {
                val fragment = target as VenueItemFragment
                dialog.dismiss()
                val intent = Intent(fragment.requireContext(), LoginSignupComposeActivity::class.java)
                // Without an activity, no screen is started, though the dialog is already
                // dismissed.
                fragment.activity?.startActivity(intent)
            }
            10 -> {
                val activity = target as VenueItemComposeActivity
                dialog.dismiss()
                activity.startActivity(Intent(activity, LoginSignupComposeActivity::class.java))
            }
            11 -> {
                val activity = target as LotteryDetailComposeActivity
                dialog.dismiss()
                activity.startActivityAnimated(Intent(activity, LoginSignupComposeActivity::class.java))
            }
            else -> {
                // This branch is reached by any kind outside 0 to 11, including negative values.
                // Unlike kind 7, it adds no NEW_TASK flag and dismisses the dialog only after the
                // settings screen has been started.
                val activity = target as PermissionRequestActivity
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivity(intent)
                dialog.dismiss()
            }
        }
    }
}
