/*
 * Runs one suspending job picked by an integer kind fixed at construction, after casting an
 * untyped target to the screen, view model or helper that job needs. Most jobs pipe an API flow
 * through an error handler into a collector, both built from the target and a small index; others
 * send an event, update UI state, wait and then act, or collect a long-lived flow. Calling invoke
 * and calling execute do the same work. The target must be the type that kind expects, or the cast
 * throws ClassCastException before any work starts.
 */
package app.coroutines3

import androidx.fragment.app.FragmentActivity
import app.binding.VenueBookBinding
import app.campground4.ActionCollector
import app.favorites.RemovedNotice
import app.lottery.ui.DateSelectionViewModel
import app.search.state.SearchViewModel as NearbyViewModel
import app.coroutines3.HomeViewModel as CallbackModel
import kotlin.coroutines.Continuation
import app.profile2.FixedTopBarErrorHandler
import app.profile2.ProfilePictureCollector
import app.profile2.ProfileViewModel
import app.search.compose.CallbackDispatcher
import app.search.state.SearchViewModel
import app.timer.TimerTarget
import app.tour.ui.TourSelectionCollector
import app.tour.ui.TourSelectionErrorHandler
import app.ui.viewmodel.AccountResetCollector
import app.ui.viewmodel.AccountSyncCollector
import app.ui.viewmodel.MfaCompleted
import app.ui.viewmodel.MfaViewModel
import app.ui.viewmodel.ResetCompleted
import app.ui.viewmodel.StateViewModel
import app.ui2.buildRemovedFromMessage
import app.venue.VenueBookErrorHandler
import app.venue.VenueBookStateCollector
import app.venue2.ViewModelErrorLogger
import app.venue3.VenueListViewModel
import login.LoginViewModel
import ui.venue.VenueErrorCallback
import ui.venue.VenueErrorCollector
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity
import com.seltalor.r1smobile.activities.venue.item.VenueBookActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewFragment
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.lotteryAPI
import com.seltalor.r1smobile.api.ticketsAPI
import com.seltalor.r1smobile.api.venueAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.checkShowAppReviewPrompt
import com.seltalor.r1smobile.utilities.dates.formatMonthDay
import com.seltalor.r1smobile.utilities.takeIfSafe
import com.seltalor.r1smobile.utilities.toEditable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import java.util.Calendar
import java.util.Date

/**
 * Wraps a target and a kind so the pair can be passed anywhere a suspend function taking a
 * CoroutineScope is expected, such as a launch block.
 */
class ResumableAction(
    private val target: Any,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    constructor(target: Any, completion: Continuation<*>?, kind: Int) : this(target, kind)

    /**
     * Delegates to execute, so launching this object runs the branch that kind selects.
     */
    override suspend fun invoke(scope: CoroutineScope) = execute(scope)

    /**
     * Suspends until the chosen branch finishes; branches that collect a view model's flow stay
     * suspended for as long as that flow keeps emitting.
     */
    suspend fun execute(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val step = target as CallbackModel
                // trySend never suspends; if the channel is full or closed the request is dropped
                // and its failed result is ignored.
                step.events.trySend(CallbackRequested)
            }
            1 -> {
                val activity = target as TourSelectionActivity
                // A missing facility sends an empty id; pricing errors go to the handler and
                // pricing results to the collector, both built with index 1.
                ticketsAPI
                    .getFacilityToursPricing(activity.facility?.facilityId ?: "")
                    .handleErrors(TourSelectionErrorHandler(activity, 1))
                    .collect(TourSelectionCollector(activity, 1))
            }
            2 -> {
                val activity = target as VenueDateActivity
                // A venue id takes precedence over the facility id
                if (activity.venueId.isNotEmpty()) {
                    // Calendar.MONTH counts from zero, so one is added: a calendar set to March
                    // reads 2 and requests month 3 of that year.
                    venueAPI
                        .getVenueMonthlyAvailability(activity.venueId, activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH) + 1)
                        .handleErrors(VenueErrorCallback(activity, 0))
                        .collect(VenueErrorCollector(activity, 0))
                } else {
                    venueAPI
                        .getFacilityMonthlyAvailability(activity.facilityId, activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH) + 1)
                        .handleErrors(VenueErrorCallback(activity, 1))
                        .collect(VenueErrorCollector(activity, 1))
                }
            }
            3 -> {
                val viewModel = target as SearchViewModel
                val location = viewModel.lastLocation
                // Prefers a nearby search when a last location is known and falls back to a tour
                // search before any location has been recorded.
                if (location != null) {
                    viewModel.searchNearby(location)
                } else {
                    viewModel.searchTours()
                }
            }
            4 -> {
                val activity = target as VenueBookActivity
                val date = activity.selectedDate
                (activity.binding as VenueBookBinding?)?.dateField?.text = date?.formatMonthDay()?.toEditable()
                // Falls back to the current date when none is selected and to an empty id when
                // there is no venue; fees are fetched only after this availability flow finishes,
                // because collect suspends until then.
                venueAPI
                    .getVenueAvailability(activity.venue?.id ?: "", date ?: Date())
                    .handleErrors(VenueBookErrorHandler(activity, 1))
                    .collect(VenueBookStateCollector(activity, 2))
                venueAPI
                    .getVenueFees(activity.venue?.id ?: "")
                    .handleErrors(VenueBookErrorHandler(activity, 0))
                    .collect(VenueBookStateCollector(activity, 1))
            }
            5 -> {
                val helper = target as TimerTarget
                // Runs the helper inside a fresh scope, so this returns only after that scope and
                // any children started in it have finished.
                coroutineScope { helper.run() }
            }
            6 -> {
                val viewModel = target as LoginViewModel
                // Waits 600 ms before the biometric prompt; with no biometric manager nothing is
                // shown.
                delay(600)
                viewModel.biometricManager?.authenticate()
            }
            7 -> {
                val viewModel = target as ProfileViewModel
                // Account errors go to the top-bar handler with index 0; the account itself goes
                // to the profile picture collector with index 1.
                accountAPI
                    .getAccount()
                    .handleErrors(FixedTopBarErrorHandler(viewModel, 0))
                    .collect(ProfilePictureCollector(viewModel, 1))
            }
            8 -> {
                // NearbyViewModel is an alias of SearchViewModel, so this kind does the same work
                // as kind 3.
                val viewModel = target as NearbyViewModel
                val location = viewModel.lastLocation
                if (location != null) {
                    viewModel.searchNearby(location)
                } else {
                    viewModel.searchTours()
                }
            }
            9 -> {
                val activity = target as LotteryDetailComposeActivity
                // Only the latest event is handled; a newer one cancels the running handler
                activity.getViewModel().events
                    .collectLatest { event ->
                        if (event is com.seltalor.r1smobile.ui.lottery.LotteryResultEvent.RequestCreateAccount) {
                            // A request to create an account sends the user back; the event then
                            // still passes through the when below, where it matches else and does
                            // nothing more.
                            activity.dispatchPressBack()
                        }
                        // The geofence check's answer: within the lottery's area its entry page opens with
                        // the device's location; outside it, or when the check fails, the error dialog.
                        when (event) {
                            app.lottery.ShowGeofenceCallToActionEvent -> activity.showLocationDialog(
                                "/permits/mobile/redirector?permitId=${activity.inventoryId}&lotteryId=${activity.intent.getStringExtra("lotteryId").orEmpty()}",
                                activity.inventoryId, null, activity.location
                            )
                            // Both events open the same error dialog.
                            app.lottery.ShowRatesEvent, app.lottery.ShowErrorInModalEvent -> activity.showErrorDialog()
                            else -> Unit
                        }
                    }
            }
            10 -> {
                val viewModel = target as VenueListViewModel
                // Builds the removal message for this venue's favorite entry.
                val removedOrAdded = buildRemovedFromMessage(Favorite(parentTabId = viewModel.venueId, itemTypeKey = "venuereservations"), true)
                // update swaps the state atomically; favoriteState becomes the message only if it
                // is a RemovedNotice, otherwise null.
                viewModel.uiState.update { state -> state.copy(isFavorite = false, favoriteState = removedOrAdded as? RemovedNotice) }
            }
            11 -> {
                val fragment = target as CampgroundMainFragment
                // Each action the view model publishes is handed to the fragment through collector
                // index 7.
                fragment.getViewModel().actions
                    .collect(ActionCollector(fragment, 7))
            }
            12 -> {
                val viewModel = target as DateSelectionViewModel
                // Loading is raised and any earlier error cleared before the request, so the
                // screen shows progress while the lotteries load.
                viewModel.isLoading.value = true
                viewModel.hasError.value = false
                lotteryAPI
                    .getLotteries()
                    .handleErrors(CallbackDispatcher(viewModel, 26))
                    .collect(ActionCollector(viewModel, 8))
            }
            13 -> {
                // Show the in-app review prompt after a delay, if the screen is still usable
                delay(6000)
                (target as FragmentActivity).takeIfSafe()?.checkShowAppReviewPrompt()
            }
            14 -> {
                val fragment = target as BasicWebViewFragment
                // Collecting a state flow never completes
                fragment.viewModel.webActions
                    .collect(ActionCollector(fragment, 9))
            }
            15 -> {
                val viewModel = target as StateViewModel
                accountAPI
                    .getAccount()
                    .handleErrors(ViewModelErrorLogger(18))
                    .collect(AccountResetCollector.INSTANCE)
                // Runs only once the account flow has finished: loading is cleared first, then
                // ResetCompleted is emitted, which may suspend until it is accepted.
                viewModel.uiState.update { it.copy(isLoading = false) }
                viewModel.events.emit(ResetCompleted)
            }
            16 -> {
                val viewModel = target as MfaViewModel
                accountAPI
                    .getAccount()
                    .handleErrors(ViewModelErrorLogger(18))
                    .collect(AccountSyncCollector.INSTANCE)
                // Same order as the reset branch: clear loading, then emit MfaCompleted.
                viewModel.uiState.update { it.copy(isLoading = false) }
                viewModel.events.emit(MfaCompleted)
            }
            else -> {
                // Every kind not matched above, including negatives, is treated as an offline
                // payment order screen.
                val activity = target as OfflinePaymentOrderDetailActivity
                accountAPI
                    .getAccount()
                    .handleErrors(ViewModelErrorLogger(22))
                    .collect(ActionCollector(activity, 13))
            }
        }
    }
}
