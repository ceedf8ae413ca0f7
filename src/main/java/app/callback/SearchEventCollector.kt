/*
 * Turns values from the search screen's flows into UI work on MyReservationsSearchActivity. With
 * kind 0, each value is cast to NavigationEvent and mapped to a screen. Native detail screens
 * receive a reservation id, a payment or a view model as an intent extra and start animated, while
 * url events open a web view whose title comes from resources. With any other kind, each value is
 * cast to CellState and drives the RecyclerView and the swipe-refresh spinner. A value of the
 * wrong type for the kind throws at the cast.
 */
package app.callback

import android.content.Intent
import androidx.core.view.isVisible
import app.ui2.ActivityNavigator
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity
import com.seltalor.r1smobile.activities.account.reservation.pass.ReservationPassDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationTicketDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationTorsaTiaDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.venue.ReservationVenueComposeActivity
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.utilities.startActivityAnimated
import kotlinx.coroutines.flow.FlowCollector
import reservations.ui.ReservationsAdapter

// Kind 0 handles navigation events, any other kind handles the list state.
class SearchEventCollector(
    private val activity: MyReservationsSearchActivity,
    private val kind: Int
) : FlowCollector<Any?> {
    /**
     * The flow calls emit for one value at a time, so one value's navigation or list update is
     * finished before the next value is handled.
     */
    override suspend fun emit(value: Any?) { when (kind) {
        0 -> {
            // The cast throws on null or on any value that is not a NavigationEvent.
            when (val event = value as NavigationEvent) {
                is NavigationToLottery -> {
                    // This is a plain startActivity, unlike the animated starts in most other
                    // branches, and the title is the same fixed text that
                    // NavigationToLottery.toString prints.
                    activity.startActivity(Intent(activity, BasicWebViewActivity::class.java).apply {
                        putExtra("title", "Application Details")
                        putExtra("url", event.url)
                    })
                }
                // This branch is matched by equality rather than by type, and it leaves the search
                // screen instead of opening a new one.
                CampgroundUiEvent -> {
                    ActivityNavigator.navigateBack(activity)
                }

                is NavigationToReservationCampingDetail -> {
                    val reservationId = event.reservationId
                    // Uses the same "reservationId" extra key as the ticket, TorsaTia, LorroVio
                    // and venue branches, so renaming it here alone would make this branch differ
                    // from the others.
                    val intent = Intent(activity, ReservationCampingDetailComposeActivity::class.java)
                        .putExtra("reservationId", reservationId)
                    activity.startActivityAnimated(intent)
                }

                is NavigationToReservationDetail -> {
                    val url = event.url
                    // Both strings are read from resources each time an event arrives, and the
                    // message is passed by name to the launcher.
                    val title = activity.getString(R.string.reservation_details_name)
                    val message = activity.getString(R.string.lbl_non_av_ticket)
                    BasicWebViewLauncher.launch(activity, url, title, message = message)
                }

                is NavigationToReservationPendingDetail -> {
                    val payment = event.payment
                    val intent = Intent(activity, ReservationPendingDetailComposeActivity::class.java)
                        .putExtra("pendingPayment", payment)
                    activity.startActivityAnimated(intent)
                }

                is NavigationToReservationPermitDetail -> {
                    // Uses the same title as the reservation-detail branch; only the message
                    // resource differs.
                    val title = activity.getString(R.string.reservation_details_name)
                    val message = activity.getString(R.string.important_info_permit)
                    BasicWebViewLauncher.launch(activity, event.url, title, message = message)
                }

                is NavigationToReservationTicketDetail -> {
                    val reservationId = event.reservationId
                    val intent = Intent(activity, ReservationTicketDetailComposeActivity::class.java)
                        .putExtra("reservationId", reservationId)
                    activity.startActivityAnimated(intent)
                }

                is NavigationToReservationTorsaTiaDetail -> {
                    val reservationId = event.reservationId
                    val intent = Intent(activity, ReservationTorsaTiaDetailComposeActivity::class.java)
                        .putExtra("reservationId", reservationId)
                    activity.startActivityAnimated(intent)
                }

                is NavigationToReservationLorroVioDetail -> {
                    val reservationId = event.reservationId
                    val intent = Intent(activity, ReservationLorroVioDetailComposeActivity::class.java)
                        .putExtra("reservationId", reservationId)
                    activity.startActivityAnimated(intent)
                }

                is NavigationToReservationVenueDetail -> {
                    val reservationId = event.reservationId
                    val intent = Intent(activity, ReservationVenueComposeActivity::class.java)
                        .putExtra("reservationId", reservationId)
                    activity.startActivityAnimated(intent)
                }

                // Matched by equality, and it opens the lottery list without any extras.
                AvailNotificationsNavigation -> {
                    val intent = Intent(activity, LotteryListComposeActivity::class.java)
                    activity.startActivityAnimated(intent)
                }

                is NavigateToReservationPassDetail -> {
                    val vModel = event.vModel
                    val intent = Intent(activity, ReservationPassDetailComposeActivity::class.java)
                        .putExtra("vModel", vModel)
                    activity.startActivityAnimated(intent)
                }
            }
        }

        else -> {
            // Same cast rule as the event branch: null or any value that is not a CellState throws
            // here.
            when (val state = value as CellState) {
                is UpdateList -> {
                    // A new adapter is built on every UpdateList, so the whole list is replaced
                    // rather than diffed, and the activity's view model is handed to that adapter.
                    activity.binding.recyclerView.apply {
                        isVisible = true
                        adapter = ReservationsAdapter(
                            activity,
                            state.items,
                            state.ratings,
                            activity.viewModel.value
                        )
                    }
                    // Stops the spinner that IdleState starts, once the new list is in place.
                    activity.binding.swipeRefresh.isRefreshing = false
                }

                IdleState -> {
                    // Only shows the spinner; the current adapter and its items are left
                    // untouched.
                    activity.binding.swipeRefresh.isRefreshing = true
                }

                // Does nothing when the adapter is missing or is not a ReservationsAdapter, for
                // example before the first UpdateList has arrived.
                EmptyState -> {
                    (activity.binding.recyclerView.adapter as? ReservationsAdapter)?.also { adapter ->
                        val items = adapter.items as ArrayList<*>
                        // The size must be read before clear() resets it to 0; for example, 5
                        // items leads to notifyItemRangeRemoved(0, 5).
                        val size = items.size
                        items.clear()
                        adapter.notifyItemRangeRemoved(0, size)
                        adapter.notifyDataSetChanged()
                    }
                }

                // Accepted as a state, but it changes nothing on screen.
                PermitTypeRow -> {}
            }
        }
    }
    }
}
