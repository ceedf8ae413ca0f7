/*
 * Routes values from several flows to the screen or view model that collects them. Each collector
 * is built with a target object and an integer kind, and emit casts both the target and the
 * emitted value to the types that kind expects before acting. If the kind does not match the
 * actual target or value type, the cast fails with a ClassCastException. Each number from 0 to 12
 * has its own branch, and any other number falls through to the offline payment handler. The
 * file-level suppression lets branches reach internal members of library classes, such as the data
 * store cache and the input method manager.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.campground4

import app.coroutines3.ResumableAction as TokenResponseTask
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.text.input.internal.Api34StartStylusHandwriting
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.lifecycle.viewModelScope
import app.availability.VenueDateActivityAction
import app.callbacks2.LambdaDispatcher as FragmentCallback
import app.campground.ui2.NavigateToCampgroundAlerts
import campgroundmain.NavigateToCyraviaList
import campgroundmain.NavigateToFavorite
import app.campground.ui2.NavigateToGallery
import campgroundmain.NavigateToLogin
import app.campground.ui2.NavigateToMap
import app.campground.ui2.NavigateToRating
import app.campground.ui2.NavigationEvent
import app.campground.ui2.PresentShareDialog
import campgroundmain.ShowCyraviaGrid
import app.campground.ui2.TrackScreen
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapActivity
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewFragment
import com.seltalor.r1smobile.model.AccountData
import com.seltalor.r1smobile.model.GetAlertsResponse
import com.seltalor.r1smobile.model.Lottery
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.model.SuccessAccountResponse
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.model.VenueFacility
import com.seltalor.r1smobile.utilities.navigateTo
import com.seltalor.r1smobile.utilities.navigateWithResult
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.presentShareDialog
import app.callbacks3.ResultsFragment
import forgotpassword.SignUpViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.lottery.ui.DateSelectionViewModel
import lottery.LotteryComparator
import app.ui2.PermitStatus
import timer.CountdownRunnable
import com.seltalor.r1smobile.utilities.trackScreen as launchScreen
import app.ui2.getLotteryStatus as lotteryStatus
import app.reservation3.OpenOrderDetails
import venuebook.ShowErrorAction
import app.reservation3.VenueBookAction
import venuedetails.VenueDetailsViewModel
import app.ui.viewmodel.MfaViewModel
import app.ui.viewmodel.StateViewModel

/** Shared flow collector; [kind] selects which screen's handler runs against [target]. */
class ActionCollector(val target: Any?, val kind: Int): FlowCollector<Any?> {
    /**
     * Runs once per emitted value on the collecting coroutine. The branch is fixed by kind at
     * construction, so one instance always handles the same kind of flow.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Keeps only the first search result, so a null or empty results list leaves facility
            // null.
            0 -> (target as FacilityInfoViewModel).facility = (value as SearchResultData).results?.firstOrNull()
            1 -> {
                (target as VenueBookComposeActivity).run {
                    // ShowErrorAction falls back to the expired-alert text when its message is
                    // null, and the dialog only offers a dismissing OK button.
                    when (val action = value as VenueBookAction) {
                        is ShowErrorAction -> AlertDialog.Builder(this, R.style.AlertDialog)
                            .setTitle(getString(R.string.error_title))
                            .setMessage(action.message ?: getString(R.string.expired_alert_message))
                            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            .show()
                        is OpenOrderDetails -> {
                            val reservationId = action.reservationId
                            // API 33 added the typed getSerializableExtra overload, and older
                            // releases use the untyped call with a safe cast. A missing or
                            // mismatched extra gives null on either path.
                            val venue = if (Build.VERSION.SDK_INT >= 33) {
                                intent.getSerializableExtra("venue", Venue::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                intent.getSerializableExtra("venue") as? Venue
                            }
                            val facility = if (Build.VERSION.SDK_INT >= 33) {
                                intent.getSerializableExtra("venueFacility", VenueFacility::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                intent.getSerializableExtra("venueFacility") as? VenueFacility
                            }
                            // The web view opens only when the venue and its id are present. Venue
                            // id 42 and reservation 7 give the page /venues/42/reservation/7, and
                            // a missing facility just passes a null facility id.
                            venue?.id?.let { venueId ->
                                BasicWebViewActivity.launch(
                                    activity = this,
                                    pageUrl = "/venues/$venueId/reservation/$reservationId",
                                    title = getString(R.string.venue_book_title),
                                    facilityId = facility?.id,
                                    trackScreenName = getString(R.string.screenname_venue_payment),
                                )
                            }
                        }
                    }
                }
            }
            2 -> (target as InputMethodManagerImpl).run {
                // Stylus handwriting is started only on API 34 and above, so on older releases the
                // emission has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    Api34StartStylusHandwriting.startStylusHandwriting(imm, view)
                }
            }
            3 -> (target as VenueDateActivityAction).invoke()
            4 -> Unit
            5 -> Unit
            6 -> {
                // Re-reads the stored data unless the cache already holds a final state
                if ((target as DataStoreImpl<*>).inMemoryCache.currentState !is Final)
                    target.readDataAndUpdateCache(true)
            }
            7 -> {
                // Events are matched in order. NavigateToLogin is compared by equality because it
                // is a single object, the rest are matched by type, and an unmatched event throws.
                val event = value as NavigationEvent
                val fragment = target as CampgroundMainFragment
                when {
                    event is TrackScreen -> fragment.launchScreen(event.screenMainName, event.screenSubName, "CampgroundListActivity", fragment.viewModel.facilityId)
                    event == NavigateToLogin -> fragment.navigateTo(LoginSignupComposeActivity::class.java)
                    event is NavigateToFavorite -> {
                        // The favorites dialog gets a callback of kind 27 bound to this fragment
                        // and is shown on the child fragment manager, so it belongs to the
                        // fragment.
                        val dialog = ResultsFragment(FragmentCallback(fragment, 27))
                        dialog.arguments = bundleOf(
                            "favorite" to event.favorite,
                            "fromFacility" to true)
                        dialog.show(fragment.childFragmentManager, dialog.tag)
                    }
                    // The map screen is started for a result with request code 0.
                    event is NavigateToMap -> fragment.navigateWithResult(CampgroundMapActivity::class.java, event.bundle, 0)
                    event is NavigateToRating -> fragment.navigateTo(FacilityReviewComposeActivity::class.java, event.bundle)
                    event is PresentShareDialog -> fragment.presentShareDialog("Share this campground to...", event.url)
                    event is NavigateToGallery -> ImageGalleryActivity.start(fragment.requireContext(), event.items, event.bundle)
                    event is NavigateToCampgroundAlerts -> fragment.navigateTo(AlertActivity::class.java, event.bundle)
                    // Grid mode sets the action button to offer the list view and swaps the list
                    // group. The list event below only changes the button back to offer the grid.
                    event is ShowCyraviaGrid -> {
                        fragment.setupActionButton(
                            R.drawable.ic_baseline_view_list_24,
                            R.string.list,
                            "SHOW_CAMPGROUND_CYRAVIA_GRID"
                        )
                        with(fragment.binding) {
                            listGroup.swapToGroup(false, true, true)
                        }
                    }
                    event is NavigateToCyraviaList -> fragment.setupActionButton(
                        R.drawable.ic_baseline_grid_on_24,
                        R.string.grid,
                        "SHOW_CAMPGROUND_CYRAVIA_LIST"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            8 -> {
                // A null list is treated as empty.
                val lotteriesData = value as List<Lottery>?
                val viewModel = target as DateSelectionViewModel
                val allLotteries = lotteriesData.orEmpty()
                // Each status key maps to the same list object held in a local, so adding through
                // the locals fills the map, and the map is read back afterwards to publish.
                val groupedLotteries = LinkedHashMap<PermitStatus, MutableList<Lottery>>()
                val pastLotteries = mutableListOf<Lottery>().also {
                    groupedLotteries[PermitStatus.PAST] = it
                }
                val activeLotteries = mutableListOf<Lottery>().also {
                    groupedLotteries[PermitStatus.OPEN] = it
                }
                val futureLotteries = mutableListOf<Lottery>().also {
                    groupedLotteries[PermitStatus.FUTURE] = it
                }

                // Statuses other than past, open and future are dropped. For example, lotteries
                // with statuses OPEN, FUTURE and PAST end up as one open entry and one future
                // entry to publish.
                allLotteries.forEach { lottery ->
                    when (lotteryStatus(lottery)) {
                        PermitStatus.PAST -> pastLotteries.add(lottery)
                        PermitStatus.OPEN -> activeLotteries.add(lottery)
                        PermitStatus.FUTURE -> futureLotteries.add(lottery)
                        else -> {}
                    }
                }

                // Open lotteries are sorted with comparator variant 1 and future ones with variant
                // 0 before being published. Past lotteries are not published.
                viewModel.openLotteries.value = groupedLotteries[PermitStatus.OPEN]
                    .orEmpty()
                    .sortedWith(LotteryComparator(1))

                viewModel.futureLotteries.value = groupedLotteries[PermitStatus.FUTURE]
                    .orEmpty()
                    .sortedWith(LotteryComparator(0))

                // Both flags are cleared after the two lists are set, however many lotteries
                // arrived.
                viewModel.isLoading.value = false
                viewModel.showEmpty.value = false
            }
            9 -> {
                // A null value stops the countdown, and a number restarts it.
                val secondsLeft = value as Long?
                val fragment = target as BasicWebViewFragment
                fragment.handler.let {
                    if (secondsLeft == null) {
                        fragment.timerRunnable?.let(it::removeCallbacks)
                        fragment.timerRunnable = null
                    } else {
                        // Removing the previous runnable first keeps a single countdown posted.
                        // Emitting 30 and then 10 cancels the runnable started at 30 and posts a
                        // new one starting at 10.
                        fragment.timerRunnable?.let(it::removeCallbacks)
                        fragment.timerRunnable = CountdownRunnable(
                            3,
                            secondsLeft,
                            fragment
                        ).also(it::post)
                    }
                }
            }
            10 -> {
                (target as StateViewModel).run {
                    // Launched in viewModelScope, so the task is cancelled when the view model is
                    // cleared. Kinds 10 and 11 differ only in target type and task kind.
                    viewModelScope.launch(block = TokenResponseTask(this, null, 15))
                }
            }
            11 -> {
                (target as MfaViewModel).run {
                    viewModelScope.launch(block = TokenResponseTask(this, null, 16))
                }
            }
            // Stores the search result as it arrives, including null.
            12 -> (target as CampgroundMapFragment).allResults =
                value as SearchResultData?
            else -> {
                (target as OfflinePaymentOrderDetailActivity).run {
                    // Any kind outside 0 to 12 lands here, and the account data is passed on even
                    // when null.
                    when (val orderDetail = value as AccountData?) {
                        else -> showAccountData(orderDetail)
                    }
                }
            }
        }
    }
}
