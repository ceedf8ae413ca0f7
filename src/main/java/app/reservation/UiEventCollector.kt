/*
 * Turns the values collected from the reservation view model's flows into changes on
 * MyReservationsFragment. With mode 0 each value is treated as a NavigationTarget and opens a
 * detail activity, a web view or goes back; with any other mode it is treated as an ItemEventJob
 * that picks the starting tab, marks a tab button, or redraws the list or empty state. The
 * fragment creates one instance per flow, mode 1 for uiState and mode 0 for events. Both instances
 * share the fragment's binding and viewModel. Refresh spinners that selectTabButton or a
 * pull-to-refresh turns on are only turned off when an UpdateList finishes.
 */
package app.reservation

import reservationtabs.PassTab
import kotlinx.coroutines.flow.FlowCollector
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui2.ActivityNavigator
import app.ui2.PassTitles
import app.ui2.showTitle
import webview.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationTicketDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationTorsaTiaDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.venue.ReservationVenueComposeActivity
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.startActivityAnimated
import java.io.Serializable
import reservations.ui.ReservationsAdapter

/**
 * Mode 0 handles navigation events; any other mode handles the list state of the tabs.
 */
class UiEventCollector(private val fragment: MyReservationsFragment, private val mode: Int) :
    FlowCollector<Any?> {
    /**
     * Both branches cast with a plain `as`, so a null value or one of another type throws here and
     * the exception propagates out of the flow's collect call.
     */
    override suspend fun emit(
        value: Any?
    ) {
        when (mode) {
            0 -> {
                when (val navigationTarget = value as NavigationTarget) {
                    // ComposableFactory is matched by equality, not with `is`, so it is a single
                    // instance; it sends the host activity back.
                    ComposableFactory -> ActivityNavigator.navigateBack(fragment.activity)
                    is NavigationToLottery -> {
                        val intent =
                            Intent(fragment.activity, BasicWebViewActivity::class.java)
                        // The title is a fixed English string rather than a resource, and the URL
                        // comes straight from the target.
                        intent.putExtra("title", "Application Details")
                        intent.putExtra("url", navigationTarget.url)
                        fragment.startActivity(intent)
                    }

                    is NavigationToReservationCampingDetail -> fragment.activity?.let {
                        ReservationCampingDetailComposeActivity.launch(
                            it,
                            fragment.requireActivity(),
                            navigationTarget.reservationId
                        )
                    }

                    is NavigationToReservationDetail -> {
                        // When the activity is null, the title falls back to an empty string and
                        // the launcher still gets the null activity.
                        BasicWebViewLauncher.launch(
                            activity = fragment.activity,
                            url = navigationTarget.url,
                            title = fragment.activity?.getString(R.string.string_reservation_detail_title)
                                ?: "",
                        )

                    }

                    is NavigationToReservationPendingDetail -> fragment.activity?.let {
                        ReservationPendingDetailComposeActivity.launch(
                            it,
                            fragment.requireActivity(),
                            navigationTarget.payment
                        )
                    }

                    is NavigationToReservationPermitDetail -> {
                        BasicWebViewLauncher.launch(
                            activity = fragment.activity,
                            url = navigationTarget.url,
                            title = fragment.activity?.getString(R.string.string_reservation_detail_title)
                                ?: "",
                        )
                    }

                    is NavigationToReservationTicketDetail -> fragment.activity?.let {
                        ReservationTicketDetailComposeActivity.launch(
                            it,
                            fragment.requireActivity(),
                            navigationTarget.reservationId
                        )
                    }

                    is NavigationToReservationTorsaTiaDetail -> fragment.activity?.let {
                        ReservationTorsaTiaDetailComposeActivity.launch(
                            it,
                            fragment.requireActivity(),
                            navigationTarget.reservationId
                        )
                    }

                    is NavigationToReservationLorroVioDetail -> fragment.activity?.let {
                        ReservationLorroVioDetailComposeActivity.launch(
                            it,
                            fragment.requireActivity(),
                            navigationTarget.reservationId
                        )
                    }

                    is NavigationToReservationVenueDetail -> fragment.activity?.let {
                        ReservationVenueComposeActivity.launch(
                            it,
                            fragment.requireActivity(),
                            navigationTarget.reservationId
                        )
                    }

                    // Opens the lottery list through the animated start helper; nothing happens if
                    // the fragment has no activity.
                    ShowRatesEvent -> fragment.activity?.startActivityAnimated(
                        Intent(
                            fragment.activity,
                            LotteryListComposeActivity::class.java
                        )
                    )

                    is NavigationToReviewRating -> {
                        BasicWebViewLauncher.launch(
                            activity = fragment.activity,
                            url = navigationTarget.url,
                            title = "Review"
                        )
                    }
                }
            }

            else -> {
                val event = value as ItemEventJob
                when (event) {
                    is LoadTabEvent -> {
                        // Chooses the first tab to load from the fragment's "tab" argument.
                        val reservationViewModel = fragment.viewModel
                        val bundle: Bundle? = fragment.arguments
                        val serializable: Serializable? = bundle?.getSerializable("tab")
                        var tab = serializable as? PassTab

                        // A missing bundle, a missing key or a value that is not a PassTab all
                        // fall back to Upcoming, for example an argument of PassTab.Past loads
                        // Past, no argument loads Upcoming.
                        reservationViewModel.setState(tab ?: PassTab.Upcoming)

                    }

                    is SelectPage -> {
                        // Maps each tab to its button in the same order the click listeners use;
                        // selectTabButton then empties the current adapter and starts both
                        // spinners, and any other tab value such as None changes nothing.
                        when (event.page) {
                            PassTab.All -> fragment.apply { selectTabButton(binding.firstTab) }
                            PassTab.Pending -> fragment.apply { selectTabButton(binding.secondTab) }
                            PassTab.Past -> fragment.apply { selectTabButton(binding.thirdTab) }
                            PassTab.Upcoming -> fragment.apply { selectTabButton(binding.fourthTab) }
                            else -> Unit //do nothing
                        }
                    }

                    is UpdateList -> {
                        val uiState = event.page
                        val ratings = event.ratings
                        val list = event.items
                        // The defaults are the All tab's texts: int ends up as the empty-state
                        // button text, isList as the description, txt as the title and
                        // contentDescription as the icon drawable, as the assignments further down
                        // show.
                        var int: Int = R.string.empty_pass_all_button
                        var isList: Int = R.string.empty_pass_all_description
                        var txt: Int = R.string.empty_pass_all_title
                        var contentDescription: Int = R.drawable.ic_calendar_all
                        val context = fragment.activity.canUse()
                        // If canUse yields null the method returns before hiding the spinners, so
                        // they keep spinning until a later UpdateList gets through.
                        if (context == null) return
                        // The screen title is only changed when a title exists for this tab.
                        PassTitles.getPassTitle(uiState, fragment.activity)?.let {
                            fragment.showTitle(it)
                        }
                        // Each branch rewrites all four tab descriptions so that exactly one ends
                        // in ", is selected"; for example on Pending the second tab reads as its
                        // text followed by ", is selected" and the others read as their plain
                        // text.
                        when (uiState) {
                            PassTab.All -> {
                                fragment.binding.firstTab.contentDescription = "${fragment.binding.firstTab.text}, is selected"
                                fragment.binding.secondTab.contentDescription = "${fragment.binding.secondTab.text}"
                                fragment.binding.thirdTab.contentDescription = "${fragment.binding.thirdTab.text}"
                                fragment.binding.fourthTab.contentDescription = "${fragment.binding.fourthTab.text}"
                            }

                            // Upcoming is the only tab besides All with its own description, icon
                            // and button text.
                            PassTab.Upcoming -> {
                                txt = R.string.empty_pass_upcoming_title
                                isList = R.string.empty_pass_upcoming_description
                                contentDescription = R.drawable.ic_calendar_future
                                int = R.string.empty_pass_upcoming_button
                                fragment.binding.firstTab.contentDescription = "${fragment.binding.firstTab.text}"
                                fragment.binding.secondTab.contentDescription = "${fragment.binding.secondTab.text}"
                                fragment.binding.thirdTab.contentDescription = "${fragment.binding.thirdTab.text}"
                                fragment.binding.fourthTab.contentDescription = "${fragment.binding.fourthTab.text}, is selected"
                            }

                            // Past changes only the title, so its description, icon and button
                            // text stay at the All defaults; Pending below does the same.
                            PassTab.Past -> {
                                txt = R.string.empty_pass_past_title
                                fragment.binding.firstTab.contentDescription = "${fragment.binding.firstTab.text}"
                                fragment.binding.secondTab.contentDescription = "${fragment.binding.secondTab.text}"
                                fragment.binding.thirdTab.contentDescription = "${fragment.binding.thirdTab.text}, is selected"
                                fragment.binding.fourthTab.contentDescription = "${fragment.binding.fourthTab.text}"
                            }

                            PassTab.Pending -> {
                                txt = R.string.empty_pass_pending_title
                                fragment.binding.firstTab.contentDescription = "${fragment.binding.firstTab.text}"
                                fragment.binding.secondTab.contentDescription = "${fragment.binding.secondTab.text}, is selected"
                                fragment.binding.thirdTab.contentDescription = "${fragment.binding.thirdTab.text}"
                                fragment.binding.fourthTab.contentDescription = "${fragment.binding.fourthTab.text}"
                            }

                            else -> Unit
                        }

                        // The tab bar is shown for every UpdateList, whatever the tab.
                        fragment.binding.tabBar.visibility = View.VISIBLE
                        // An empty list shows the empty state filled from the resources chosen
                        // above and hides the list; its button switches to All through the
                        // fragment's handler.
                        if (list.isEmpty()) {
                            fragment.binding.emptyState.visibility = View.VISIBLE
                            fragment.binding.emptyState.title = context.getString(txt)
                            fragment.binding.emptyState.description = context.getString(isList)
                            fragment.binding.emptyState.icon = contentDescription
                            fragment.binding.emptyState.actionTitle = context.getString(int)
                            fragment.binding.recyclerView.visibility = View.GONE
                        } else {
                            fragment.binding.emptyState.visibility = View.GONE
                            fragment.binding.recyclerView.visibility = View.VISIBLE
                            // A new adapter is built on each update, replacing the one
                            // selectTabButton emptied, and it gets the view model so items can
                            // report back to it.
                            fragment.binding.recyclerView.adapter =
                                ReservationsAdapter(context, list, ratings, fragment.viewModel)
                        }
                        // Both spinners are turned off whichever view is shown, since either swipe
                        // layout may have started the refresh.
                        fragment.binding.refreshLayout.isRefreshing = false
                        fragment.binding.emptyState.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }
}
