/*
 * Routes two kinds of Android callbacks, swipe-to-refresh gestures and activity results, to the
 * screen object held in target. onRefresh picks a reload call by the integer kind, so each
 * instance must be built with a target whose class matches its kind, or the cast throws
 * ClassCastException. onActivityResult ignores kind and always treats target as the reservation
 * camping detail activity, reloading and syncing reservations and then showing a confirmation
 * dialog.
 */
package app.dispatch

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.actions.DialogActionListener
import app.reservation.ui2.ReservationViewModel
import app.reservation.ui2.SyncReservationsContinuation
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.activities.permit.detail.PermitDetailsFragment
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment
import com.seltalor.r1smobile.activities.permit.tree.search.SearchLorroVioActivity
import app.coroutines.CoroutineLauncher as CoroutineLaunch
import androidx.appcompat.app.AlertDialog
import app.actions2.ScreenLoadTask as CampsiteRefreshLambda
import app.campground.ReservationListFragment as RefreshableListFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import app.campground.seasons.CampgroundSeasonsFragment as RefreshableSearchFragment
import com.seltalor.r1smobile.R

// Shared callback object: [kind] selects which behaviour runs for the wrapped [target].
class DispatchAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    ActivityResultCallback<ActivityResult>,
    OnRefreshListener {

    /**
     * Each branch returns after its single action, so one gesture reloads exactly one screen.
     */
    override fun onRefresh() {
        when (kind) {
            1 -> {
                (target as RefreshableListFragment).viewModel().reload(false)
                return
            }
            2 -> {
                val fragment = target as ActivityPassFragment
                fragment.reloadPass()
                return
            }
            // Kinds 7 and 19 consume the gesture without reloading anything.
            7 -> {
                return
            }
            9 -> {
                (target as RefreshableSearchFragment).viewModel().reload(false)
                return
            }
            10 -> {
                val fragment = target as CampsiteFragment
                // The refresh indicator is switched on here before the background load starts. The
                // load is launched on the fragment's own lifecycleScope, so it is bound to that
                // fragment's lifecycle.
                fragment.binding.cardBinding.refreshLayout.setRefreshing(true)
                CoroutineLaunch.launchDefault(fragment.lifecycleScope, null, 0, CampsiteRefreshLambda(fragment, false, null, 1), 3)
                return
            }
            16 -> {
                val fragment = target as PermitDetailsFragment
                fragment.reloadPermit()
                return
            }
            17 -> {
                val fragment = target as LorroVioDetailsFragment
                fragment.reloadPermit()
                return
            }
            18 -> {
                val fragment = target as LorroVioLandingFragment
                fragment.reloadPermits()
                return
            }
            19 -> {
                return
            }
            else -> {
                // Any kind not matched above, for example 3 or 20, lands here and requires target
                // to be a SearchLorroVioActivity.
                val activity = target as SearchLorroVioActivity
                activity.refreshResults()
                return
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as ReservationCampingDetailComposeActivity
        val outcome = result as ActivityResult
        // -1 is Activity.RESULT_OK. Any other result code leaves the screen unchanged and shows no
        // dialog.
        if (outcome.resultCode == -1) {
            val stringExtra = activity.intent.getStringExtra("reservationId")
            // A missing reservationId extra does not stop the reload; the fallback string is
            // passed on instead.
            val s = stringExtra ?: ""
            (activity.viewModelLazy.value as ReservationViewModel).loadReservation(s, false)
            // The sync is launched, not awaited, so it runs after loadReservation was requested.
            CoroutineLaunch.launchDefault(activity.lifecycleScope, null, 0, SyncReservationsContinuation(2, null), 3)
            // The dialog appears at once, without waiting for the launched sync. Its OK button is
            // handled by a DialogActionListener bound to this same activity.
            AlertDialog.Builder(activity, R.style.PermissionAlertDialog).setTitle(activity.getString(R.string.reservation_canceled_message)).setMessage(activity.getString(R.string.reservation_canceled_notice))
                .setPositiveButton(activity.getString(R.string.reservation_canceled_ok), DialogActionListener(activity, 4)).create().show()
        }
    }

}
