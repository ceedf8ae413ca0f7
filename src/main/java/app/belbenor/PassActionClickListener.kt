/*
 * Handles clicks for many screens in one listener. It picks the behaviour from kind and casts
 * target and extra to the types that kind expects, so a wrong pairing throws at click time. Kind 0
 * toggles a description, kinds 1 and the default case leave an activity, and kind 2 opens a map.
 * Kind 3 runs a handler and then dispatches. Kinds 4 and 5 open donation terms or a pass web view,
 * kinds 6 and 8 switch to a tour screen, and kind 7 calls a string callback.
 */
package app.belbenor

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.actions.ActionDispatcher
import app.actions.DefaultActionDispatcher
import app.ui2.ActivityNavigator
import app.ui2.TourDetailIntents
import app.cyravia.CampgroundFragment
import app.maplist.ExpandableItem
import app.maplist.ExpandableItemAdapter
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.activities.cart.OfflineDonateTermsActivity
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoActivity
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.model.Agency
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.model.TicketsRate
import com.seltalor.r1smobile.utilities.ViewClickHandler
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.openInMap
import com.seltalor.r1smobile.utilities.startActivityAnimated
import reservations.ui.ReservationViewHolder

class PassActionClickListener(val kind: Int, val target: Any?, val extra: Any?) : View.OnClickListener{
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = target as DescriptionViewHolder
                val itemView = extra as View
                // The flag is flipped first and the branch renders the new state. Example: from
                // collapsed, the first click shows all lines with the read-less label.
                holder.expanded = !holder.expanded

                if (holder.expanded) {
                    holder.descriptionView.setMaxLines(Integer.MAX_VALUE)
                    holder.toggleView.setText(itemView.context.getString((R.string.title_read_less)))
                    holder.toggleView.setCompoundDrawablesWithIntrinsicBounds(
                        holder.expandedIcon,
                        null, null, null
                    )
                } else {
                    // Collapsing sets a three-line limit, whatever limit the layout started with.
                    holder.descriptionView.setMaxLines(3)
                    holder.toggleView.setText(itemView.context.getString((R.string.title_read_more)))
                    holder.toggleView.setCompoundDrawablesWithIntrinsicBounds(
                        holder.collapsedIcon,
                        null, null, null
                    )
                }
            }
            1 -> {
                val fragment = target as CampsiteFragment
                val activity = extra as Activity
                // openHomeOnBack chooses between going to the home screen and just closing the
                // current activity.
                if (fragment.openHomeOnBack) {
                    ActivityNavigator.navigateHome(activity)
                } else {
                    activity.finish()
                }
            }
            2 -> {
                val adapter = target as ExpandableItemAdapter
                // A null item passes null coordinates to openInMap.
                val item = extra as ExpandableItem?
                adapter.fragment.openInMap(item?.latitude, item?.longitude)
            }
            3 -> {
                val dispatcher: ActionDispatcher = target as DefaultActionDispatcher
                val clickHandler = extra as ViewClickHandler
                // view is asserted non-null. The handler runs before dispatch(1), so its effects
                // come first.
                clickHandler.onClick(view!!)
                dispatcher.dispatch(1)
            }
            4 -> {
                val activity = target as DonateActivity
                val agency = extra as Agency?
                val intent = Intent(activity, OfflineDonateTermsActivity::class.java)
                // A null agency or null terms content puts a null extra under the tacContent key.
                intent.putExtra("tacContent", agency?.tacContent)
                activity.startActivityAnimated(intent)
            }
            5 -> {
                val reservation = target as ReservationPass
                val holder = extra as ReservationViewHolder
                val url =
                    if (reservation.isActivityPass) "/activitypass/${reservation.facilityId}/${reservation.passTypeId}" else "/sitepass/${reservation.facilityId}/${reservation.passTypeId}"
                holder.openWebView(url)
            }
            6 -> {
                val rate = target as TicketsRate
                val fragment = extra as TorsaTiaDetailsFragment
                // A rate without a tourId, or a fragment with no activity, ends the click with no
                // effect.
                val tourId = rate.tourId ?: return
                val context = fragment.activity ?: return
                val intent = Intent(context, ElmeNoActivity::class.java)
                intent.putExtra("facilityId", fragment.facilityId)
                intent.putExtra("tourId", tourId)
                // The activity is captured before finishActivity, so the new screen is still
                // started from it afterwards.
                fragment.finishActivity()
                context.startActivity(intent)
            }
            7 -> {
                // The lambda's parameter type cannot be checked at runtime, so a mismatch only
                // fails when the callback is invoked.
                val onGoogleWallet = target as (String) -> Unit
                val s = extra as String
                onGoogleWallet(s)
            }
            8 -> {
                val rate = target as TicketsRate
                val fragment = extra as TourFacilityDetailsFragment
                val tourId = rate.tourId ?: return
                val activity = fragment.activity ?: return
                // As in kind 6, the fragment's activity is finished before the tour screen starts,
                // but here TourDetailIntents.create builds the intent.
                fragment.finishActivity()
                activity.startActivity(
                    TourDetailIntents.create(
                        activity,
                        tourId,
                        fragment.facilityId
                    )
                )
            }
            else -> {
                val fragment = target as CampgroundFragment
                val activity = extra as FragmentActivity
                // The fragment's dialog, if any, is dismissed before the activity finishes.
                fragment.dialog?.dismiss()
                activity.finish()
            }
        }
    }
}
