/*
 * Runs one of many UI actions, chosen by an integer kind, against an untyped receiver that is cast
 * to the type that kind expects. The actions include flipping a state flag, checking card input
 * and submitting a payment, adding or removing favorites, sharing links, opening login, alert,
 * date and booking screens, and reporting facts about the current thread. Most branches read a
 * view model's current uiState snapshot and the shared accountAPI, searchAPI and configuration
 * objects, and either update state or start another activity. A receiver of the wrong type throws
 * ClassCastException. Kinds 15 and 17 return null, kinds 24 to 26 return a Boolean, and every
 * other kind returns Unit.
 */
package app.compose

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.dates.VenueDateComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.VenueReservationRequest
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.startActivityAnimated
import androidx.appcompat.app.AlertDialog
import favorite.AddFavoriteBottomSheetFragment
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.PaymentManagementDetailViewModel
import app.reservation3.VenueReservationViewModel
import app.permit2.SearchViewModel
import java.io.Serializable

/**
 * The kind and receiver are fixed when the instance is built, so each instance runs the same
 * branch every time it is invoked.
 */
internal class CallbackDispatcher(
    val kind: Int,
    private val receiver: Any?,
) : Function0<Any?> {
    /**
     * Kinds not matched below, including negatives and values above 28, fall into the else branch,
     * which casts the receiver to VenueListComposeActivity.
     */
    override fun invoke(): Any? {
        when (kind) {
            // update swaps in a copy with the flag flipped, so a false belbenorExpanded becomes
            // true and the next call makes it false again.
            0 -> (receiver as PassLandingViewModel).uiState.update { it.copy(belbenorExpanded = !it.belbenorExpanded) }
            1 -> processPayment(receiver as PaymentManagementDetailViewModel)
            // Kinds 2 and 3 do nothing and return Unit.
            2 -> Unit
            3 -> Unit

            4 -> (receiver as SearchViewModel).refreshState()
            // Kinds 5 and 10 run the same booking action.
            5 -> RecareaDetailsComposeActivity.onBookClicked(receiver as RecareaDetailsComposeActivity)
            6 ->
                run {
                    val activity = receiver as RecareaDetailsComposeActivity
                    // The login check comes first, so a logged-out user goes to login whatever the
                    // favorite state is.
                    if (!accountAPI.isLogged) {
                        activity.startActivityAnimated(
                            Intent(activity, LoginSignupComposeActivity::class.java),
                        )
                    } else if (activity.viewModel.uiState.value.isFavorite) {
                        // Removal runs in viewModelScope, so this click returns at once and the
                        // removal is cancelled if the view model is cleared.
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch { viewModel.removeFavorite() }
                    } else {
                        // A recreation area favorite is keyed only by the activity's repositoryId.
                        val favorite =
                            Favorite(
                                repositoryId = activity.repositoryId,
                                favoriteType = "recarea",
                            )
                        // The bottom sheet calls this back when the favorite changes, and the
                        // activity then redraws through showScreen.
                        val onFavoriteChanged = {
                            activity.showScreen()
                        }
                        // bundleOf throws IllegalArgumentException for any value a Bundle cannot
                        // hold, so Favorite has to be a type a Bundle accepts.
                        val bundle =
                            bundleOf(
                                "favorite" to favorite,
                                "fromFacility" to true,
                            )
                        val fragment = AddFavoriteBottomSheetFragment(onFavoriteChanged)
                        fragment.arguments = bundle
                        fragment.show(activity.supportFragmentManager, fragment.tag)
                    }
                }

            7 ->
                run {
                    val activity = receiver as RecareaDetailsComposeActivity
                    activity.finish()
                }

            8 ->
                run {
                    val activity = receiver as RecareaDetailsComposeActivity
                    // The chosen dates come back through the activity's onActivityResult with
                    // request code 901.
                    activity.startActivityForResult(Intent(activity, SearchDatesComposeActivity::class.java), 901)
                }

            9 ->
                run {
                    val activity = receiver as RecareaDetailsComposeActivity
                    // Alerts are read from the state snapshot at click time. Unlike kind 22, the
                    // screen opens even when the list is empty.
                    val alerts = activity.viewModel.uiState.value.alerts
                    activity.startActivityAnimated(
                        Intent(activity, AlertActivity::class.java).apply {
                            // The Serializable cast picks the putExtra overload that takes a
                            // Serializable, so the array is stored as one extra.
                            putExtra("alerts", alerts.toTypedArray() as Serializable)
                        },
                    )
                }

            10 -> RecareaDetailsComposeActivity.onBookClicked(receiver as RecareaDetailsComposeActivity)
            11 ->
                run {
                    val activity = receiver as RecareaDetailsComposeActivity
                    // A repositoryId of "123" gives EXTERNAL_URL followed by
                    // "/camping/gateways/123".
                    val shareUrl = "${configuration.EXTERNAL_URL}/camping/gateways/${activity.repositoryId}"

                    val shareIntent =
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareUrl)
                        }

                    // The title is null when searchResultItem or its name is null. createChooser
                    // accepts a null title.
                    val chooserTitle =
                        activity.searchResultItem
                            ?.name
                            ?.let {
                                "Share $it to..."
                            }

                    activity.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            chooserTitle,
                        ),
                    )
                }

            12 -> Unit
            13 -> Unit
            14 -> Unit

            // Kinds 15 and 17 return null, not the Unit that the other no-op kinds return.
            15 -> return null

            16 ->
                run {
                    val view = receiver as View
                    // hasFocus is also true when a child view holds focus, so the view or its
                    // focused child gives up focus. If nothing in it is focused, nothing happens.
                    if (view.isFocused || view.hasFocus()) {
                        view.clearFocus()
                    }
                }

            17 -> return null
            18 ->
                run {
                    val viewModel = receiver as VenueReservationViewModel
                    // Because && short-circuits, isValid is only checked when a request was built,
                    // and submission needs both.
                    val request: VenueReservationRequest? = viewModel.createReservationRequest()
                    if (request != null && viewModel.isValid()) {
                        viewModel.viewModelScope.launch {
                            viewModel.submitReservation(request)
                        }
                    }
                }

            19 ->
                run {
                    val activity = receiver as VenueItemComposeActivity
                    // Builds the link from both ids, for example EXTERNAL_URL followed by
                    // "/venues/R/details/F".
                    val shareUrl = "${configuration.EXTERNAL_URL}/venues/${activity.repositoryId}/details/${activity.venueFacilityId}"
                    val shareIntent =
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareUrl)
                        }
                    activity.startActivity(
                        Intent.createChooser(shareIntent, "Share this venue to..."),
                    )
                }

            20 ->
                run {
                    val activity = receiver as VenueItemComposeActivity
                    val venueFacilityId = activity.venueFacilityId
                    val repositoryId = activity.repositoryId
                    // If either id is blank, the click does nothing at all: no login prompt and no
                    // favorite change.
                    if (venueFacilityId.isNotBlank() && repositoryId.isNotBlank()) {
                        if (!accountAPI.isLogged) {
                            activity.startActivityAnimated(
                                Intent(activity, LoginSignupComposeActivity::class.java),
                            )
                        } else if (activity.viewModel.uiState.value.isFavorite) {
                            val viewModel = activity.viewModel
                            viewModel.viewModelScope.launch { viewModel.removeFavorite() }
                        } else {
                            // The Favorite's repositoryId is filled with the venue facility id,
                            // and placeId with the activity's repositoryId.
                            val favorite =
                                Favorite(
                                    repositoryId = venueFacilityId,
                                    favoriteType = "venuereservations_venue",
                                    scopeId = "venuereservations",
                                    placeId = repositoryId,
                                )
                            val onFavoriteChanged = {
                                activity.showScreen()
                            }
                            val bundle =
                                bundleOf(
                                    "favorite" to favorite,
                                    "fromFacility" to true,
                                )
                            val fragment = AddFavoriteBottomSheetFragment(onFavoriteChanged)
                            fragment.arguments = bundle
                            fragment.show(activity.supportFragmentManager, fragment.tag)
                        }
                    }
                }

            21 -> (receiver as VenueItemComposeActivity).selectDates()
            22 ->
                run {
                    val activity = receiver as VenueItemComposeActivity
                    val alerts = activity.viewModel.uiState.value.alerts
                    // The alert screen opens only when there is at least one alert.
                    if (alerts.isNotEmpty()) {
                        activity.startActivityAnimated(
                            Intent(activity, AlertActivity::class.java).apply {
                                putExtra("alerts", alerts.toTypedArray() as Serializable)
                            },
                        )
                    }
                }

            23 ->
                run {
                    val activity = receiver as VenueItemComposeActivity
                    // The latest search request decides the path: with a start date the user
                    // books, and otherwise they are sent to pick dates first.
                    val searchRequestData: SearchRequestData = searchAPI.getLatestSearchRequest()
                    if (searchRequestData.startDate?.isNotBlank().orFalse()) {
                        // This branch checks for a blank account token instead of
                        // accountAPI.isLogged, as the other favorite branches do.
                        if (accountAPI.accountToken.isBlank()) {
                            // The only button is OK, which opens login. Closing the dialog any
                            // other way leaves the user on this screen.
                            AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                                .setTitle(activity.getString(R.string.login_needed))
                                .setMessage(activity.getString(R.string.login_needed_for_venue_book))
                                .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { _, _ ->
                                    activity.startActivityAnimated(Intent(activity, LoginSignupComposeActivity::class.java))
                                }).show()
                        } else {
                            // The booking screen gets the current state snapshot plus the search
                            // start date under the key "date".
                            val intent =
                                Intent(activity, VenueBookComposeActivity::class.java).apply {
                                    putExtra("searchResultItem", activity.viewModel.uiState.value.searchResultItem)
                                    putExtra("venueFacility", activity.viewModel.uiState.value.venueFacility)
                                    putExtra("date", searchRequestData.startDate)
                                    putExtra("venue", activity.viewModel.uiState.value.venue)
                                }
                            activity.startActivity(intent)
                        }
                    } else {
                        activity.selectDates()
                    }
                }

            // Kinds 24 and 25 match the thread name's prefix with case counted, so a name with
            // different case returns false.
            24 -> return Thread.currentThread().name.startsWith("Firebase Background Thread #", ignoreCase = false)
            25 -> return Thread.currentThread().name.startsWith("Firebase Blocking Thread #", ignoreCase = false)
            // Returns true on any thread other than the main thread.
            26 -> return !Looper.getMainLooper().isCurrentThread
            27 ->
                run {
                    val activity = receiver as VenueListComposeActivity
                    // A missing extra becomes an empty string, so the shared link then ends in
                    // "/venues/".
                    val venueFacilityId = activity.intent.getStringExtra("venueFacilityId") ?: ""
                    val shareUrl = "${configuration.EXTERNAL_URL}/venues/$venueFacilityId"
                    val shareIntent =
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareUrl)
                        }
                    activity.startActivity(
                        Intent.createChooser(shareIntent, "Share this venue to..."),
                    )
                }

            28 ->
                run {
                    val activity = receiver as VenueListComposeActivity
                    val venueFacilityId = activity.intent.getStringExtra("venueFacilityId") ?: ""
                    // A blank or missing venueFacilityId makes the click do nothing.
                    if (venueFacilityId.isNotBlank()) {
                        if (!accountAPI.isLogged) {
                            activity.startActivityAnimated(
                                Intent(activity, LoginSignupComposeActivity::class.java),
                            )
                        } else if (activity.viewModel.uiState.value.isFavorite) {
                            val viewModel = activity.viewModel
                            // Removal also needs the view model's own facilityId to be non-blank.
                            // If it is blank, the click has no effect.
                            if (viewModel.facilityId.isNotBlank()) {
                                viewModel.viewModelScope.launch { viewModel.removeFavorite() }
                            }
                        } else {
                            // Unlike kind 20, this favorite sets neither scopeId nor placeId and
                            // uses the type "venuereservations".
                            val favorite =
                                Favorite(
                                    repositoryId = venueFacilityId,
                                    favoriteType = "venuereservations",
                                )
                            val onFavoriteChanged = {
                                activity.showScreen()
                            }
                            val bundle =
                                bundleOf(
                                    "favorite" to favorite,
                                    "fromFacility" to true,
                                )
                            val fragment = AddFavoriteBottomSheetFragment(onFavoriteChanged)
                            fragment.arguments = bundle
                            fragment.show(activity.supportFragmentManager, fragment.tag)
                        }
                    }
                }

            else ->
                run {
                    // Reached for every kind not listed above. It opens the date screen for the
                    // venue facility from the intent extras.
                    val activity = receiver as VenueListComposeActivity
                    val venueFacilityId = activity.intent.getStringExtra("venueFacilityId") ?: ""
                    activity.startActivityAnimated(
                        Intent(activity, VenueDateComposeActivity::class.java).apply {
                            putExtra("venueFacilityId", venueFacilityId)
                            // The view model's subName is passed as the next screen's main name.
                            putExtra("screenMainName", activity.viewModel.uiState.value.subName)
                        },
                    )
                }
        }
        // Every branch that does not return early ends here with Unit.
        return Unit
    }

    /**
     * Each field is checked on its own, so one pass sets every field error at once, and a failed
     * check never stops the others. Existing error fields are only set here, never cleared.
     */
    private fun processPayment(viewModel: PaymentManagementDetailViewModel) {
        // All checks use this one snapshot, even though the updates below replace the state.
        val state = viewModel._uiState.value
        val nameOnCard = state.nameOnCard
        // Only digits are kept, so "4111 1111 1111 1111" becomes 16 digits. Fourteen digits fail
        // the length check and fifteen pass.
        val cardNumber = state.cardNumber.text.filter { it.isDigit() }
        val month = state.expirationMonth
        val year = state.expirationYear
        val cvv = state.cvv

        var isValid = true
        if (nameOnCard.isBlank()) {
            viewModel._uiState.update { it.copy(nameOnCardError = "Name on card is required") }
            isValid = false
        }

        if (cardNumber.length < 15) {
            viewModel._uiState.update { it.copy(cardNumberError = "Please enter a valid card number") }
            isValid = false
        }

        // A month or year of 0 counts as nothing selected.
        if (month == 0) {
            viewModel._uiState.update { it.copy(expirationMonthError = "Please select a month") }
            isValid = false
        }

        if (year == 0) {
            viewModel._uiState.update { it.copy(expirationYearError = "Please select a year") }
            isValid = false
        }

        if (cvv.length < 3) {
            viewModel._uiState.update { it.copy(cvvError = "Please enter a valid CVV") }
            isValid = false
        }

        // The same five conditions are checked again to count failures. A blank name and a
        // two-digit CVV give trueCount 2 and the message "To continue, please correct the 2 errors
        // below".
        if (!isValid) {
            val inputArray =
                listOf(
                    nameOnCard.isBlank(),
                    cardNumber.length < 15,
                    month == 0,
                    year == 0,
                    cvv.length < 3,
                )

            val trueCount = inputArray.count { it }
            viewModel._uiState.update {
                it.copy(
                    error = "To continue, please correct the $trueCount errors below",
                )
            }
        }

        // Payment is submitted only when all five checks pass, and it runs in viewModelScope
        // without blocking the click.
        if (isValid) {
            viewModel.viewModelScope.launch { viewModel.submitPayment() }
        }
    }
}
