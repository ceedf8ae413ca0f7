/*
 * Bundles small UI callbacks as function objects built from a kind number and two untyped
 * arguments. invoke casts the arguments for the selected kind and runs one step. These steps
 * include hiding the keyboard, validating the sign-up form and requesting a captcha token,
 * flipping dialog flags, popping or completing navigation back-stack entries, opening maps, and
 * forwarding state fields to caller lambdas. Kinds 11 and 28 return the result of their call, and
 * every other kind returns Unit. The two secondary constructors map navigator arguments onto kinds
 * 17 and 12 and discard the parameters those kinds do not use. The private extensions at the end
 * adapt the aliased form view model used by kind 4.
 */
package app.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.fragment.app.FragmentManager
import app.reservation.ui2.ReservationCampingDetailUIState
import calendar.DatePickerViewModel
import app.actions3.MyAccountUiState
import app.reservation2.ReservationPassDetailViewModel
import app.permit.ui.PermitDetailGroup
import app.recarea.ExpandableSectionData
import app.recarea.RecareaDetailsUiState
import app.recarea.SearchViewModel
import app.search.ui.SearchFilterState
import app.auth.PhoneFormViewModel as SetPasswordUiState2
import app.auth.SignUpFormCallback
import app.lorrovio.detail.ReservationLorroVioDetailUiState
import com.seltalor.r1smobile.api.recaptchaAPI
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.LorroVioMap
import com.seltalor.r1smobile.utilities.hideKeyboardOnTouch
import com.seltalor.r1smobile.utilities.isValidEmail
import com.seltalor.r1smobile.utilities.openInMap
import com.seltalor.r1smobile.utilities.orZero
import kotlinx.coroutines.flow.update

/**
 * first and second have no fixed type. Each kind casts them differently, and a mismatch throws
 * when invoked.
 */
class UiActionRunner(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            // The keyboard controller may be null, in which case only focus is cleared.
            0 -> {
                val fm = second as FocusManager
                (first as SoftwareKeyboardController?)?.hide()
                fm.clearFocus()
            }
            // Hiding the keyboard before running the callback keeps it from lingering over
            // whatever the callback shows. Kind 2 behaves the same way.
            1 -> {
                (first as SoftwareKeyboardController?)?.hide()
                (second as () -> Unit)()
            }
            2 -> {
                (first as SoftwareKeyboardController?)?.hide()
                (second as () -> Unit)()
            }
            // Chains runners, so the nested runner's own kind decides what happens after the
            // keyboard is hidden.
            3 -> {
                (first as SoftwareKeyboardController?)?.hide()
                (second as UiActionRunner)()
            }
            // Every check runs, even after one fails, so all field errors appear together instead
            // of one per attempt.
            4 -> {
                val viewModel = first as SetPasswordUiState2
                val activity = second as Activity
                var isValid = true
                val currentState = viewModel.getState().value
                val firstName = currentState.firstName
                val lastName = currentState.lastName
                val email = currentState.email

                if (firstName.isBlank()) {
                    viewModel.getState().update { it.copy(firstNameError = "First name is required") }
                    isValid = false
                }
                if (lastName.isBlank()) {
                    viewModel.getState().update { it.copy(lastNameError = "Last name is required") }
                    isValid = false
                }
                // A blank email reports "required". Only a non-blank email is checked for format,
                // so at most one email error is written.
                if (email.isBlank()) {
                    viewModel.getState().update { it.copy(emailError = "Email is required") }
                    isValid = false
                } else if (!email.isValidEmail()) {
                    viewModel.getState().update { it.copy(emailError = "Email is not valid") }
                    isValid = false
                }
                // The length check counts digits only. For example, "(555) 123-4567" has 10 digits
                // and passes, while "555-1234" has 7 and is rejected.
                val phone = viewModel.phone()
                if (phone.isEmpty()) {
                    viewModel.getState().update { it.copy(phoneError = "Phone number is required") }
                    isValid = false
                } else if (phone.length < 10) {
                    viewModel.getState().update { it.copy(phoneError = "Phone number is not valid") }
                    isValid = false
                }

                // The summary error is added on top of the field errors already written.
                if (!isValid) {
                    viewModel.getState().update { it.copy(error = "Please correct the errors below") }
                } else {
                    // Loading starts before the token request. If the request fails, the second
                    // lambda only turns loading off and leaves no error message.
                    viewModel.getState().update { it.copy(isLoading = true, error = null) }
                    recaptchaAPI.getSignUpToken(activity,
                        { token -> viewModel.onSignupClicked(token) },
                        { viewModel.getState().update { it.copy(isLoading = false) } })
                }
            }
            // Closes the unlock dialog and raises the flag that asks for payments to be reloaded.
            5 -> {
                val showUnlockWallet = first as MutableState<Boolean>
                val shouldRefreshPayments = second as MutableState<Boolean>
                showUnlockWallet.value = false
                shouldRefreshPayments.value = true
            }
            6 -> {
                val onPaymentsRefreshHandled = second as () -> Unit
                // The "card_added" key is removed from the entry's saved state before the handler
                // runs.
                with(first as NavBackStackEntry) {
                    savedStateHandle.remove<Boolean>("card_added")
                    onPaymentsRefreshHandled()
                }
            }
            // The callback receives the account id from the state's current value at call time.
            7 -> (first as (Any?) -> Unit)((second as MutableState<MyAccountUiState>).value.accountId)
            8 -> {
                // The dialog is closed before retry is called on the filter state.
                val showRetryDialog = second as MutableState<Boolean>
                showRetryDialog.value = false
                (first as SearchFilterState).retry()
            }
            9 -> {
                val onSuccess = first as () -> Unit
                val showSuccessDialog = second as MutableState<Boolean>
                showSuccessDialog.value = false
                onSuccess()
            }
            10 -> {
                val onCallFacility = second as (String) -> Unit
                (first as ReservationCampingDetailUIState).contactPhone?.let(onCallFacility)
            }
            // Regex.matches requires the whole input to match, not just a part of it. The Boolean
            // is returned as is.
            11 -> return (first as Regex).matches(second as CharSequence)
            12 -> {
                val fragmentNavigator = first as NavigatorState
                // pop is called with saveState false.
                val backStackEntry = second as NavBackStackEntry
                run {
                    // Keep only the entries below the given one
                    fragmentNavigator.pop(backStackEntry, false)
                }
            }
            13 -> {
                val onDateSelected = first as (Any?) -> Unit
                // The selected value is forwarded unchanged, including null. Kind 14 is identical.
                val selectedDate = second
                onDateSelected(selectedDate)
            }
            14 -> {
                val onDateSelected = first as (Any?) -> Unit
                val selectedDate = second
                onDateSelected(selectedDate)
            }
            // Pops the given entry without saving its state.
            15 -> (first as ComposeNavigator).popBackStack(second as NavBackStackEntry, false)
            16 -> {
                val activity = first as Activity
                // Uses the group's own coordinates.
                with(second as PermitDetailGroup) { activity.openInMap(latitude, longitude) }
            }
            17 -> {
                val fragmentNavigator = first as NavigatorState
                val fragment = second as Fragment
                // Every entry in transitionsInProgress.value is passed to markTransitionComplete.
                // Logging happens only when FragmentManager.isLoggingEnabled returns true.
                for (entry in fragmentNavigator.transitionsInProgress.value) {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment " +
                                    "$fragment viewmodel being cleared"
                        )
                    }
                    fragmentNavigator.markTransitionComplete(entry)
                }
            }
            // The URL callback fires only when the map has both a name and a URL.
            18 -> with(first as LorroVioMap) {
                val onOpenUrl = second as (String, String) -> Unit
                val mapName = name
                if (mapName != null) {
                    val mapUrl = url
                    if (mapUrl != null) {
                        onOpenUrl(mapName, mapUrl)
                    }
                }
            }
            19 -> with(first as ExpandableSectionData) {
                val context = second as Context
                // Coordinates appear both as the location and as the query. For example, 37.5 and
                // -119.6 give "geo:37.5,-119.6?q=37.5,-119.6".
                val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")
                // Any exception from starting the geo intent falls back to a web map search. A
                // failure in the fallback itself is not caught.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    // Fallback to browser if no app is handling the intent
                    val fallbackUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
                    context.startActivity(Intent(Intent.ACTION_VIEW, fallbackUri))
                }
            }
            // The search state is reset first, then the date range is recomputed, then loading
            // starts, in that order.
            20 -> {
                val onResetSearchState = first as () -> Unit
                val viewModel = second as SearchViewModel
                onResetSearchState()
                viewModel.updateDateRange()
                viewModel.startLoading()
            }
            21 -> with(first as RecareaDetailsUiState) {
                // With no entrance pass path, nothing is called.
                entrancePassPath?.let { (second as (String) -> Unit)(it) }
            }
            22 -> {
                val state = first as RecareaDetailsUiState
                val onMapClick = second as (Double, Double) -> Unit
                // Both coordinates must be present. orZero then only turns the nullable values
                // into plain Doubles.
                state.gateway?.let { gateway ->
                    if (gateway.latitude != null && gateway.longitude != null) {
                        onMapClick(gateway.latitude.orZero(), gateway.longitude.orZero())
                    }
                }
            }
            23 -> {
                val viewModel = first as DatePickerViewModel
                val onDismiss = second as () -> Unit
                // The selection is reset and published before onDismiss runs, so observers see the
                // cleared state.
                viewModel.controller.resetSelection()
                viewModel.publishState()
                onDismiss()
            }
            24 -> {
                val onViewPass = first as (Any?, Any?, Any?, Any?) -> Unit
                val uiState = second as ReservationPassDetailViewModel
                // The four pass fields are passed positionally, in this order.
                onViewPass(
                    uiState.pdfUrl,
                    uiState.isActivityPass,
                    uiState.passId,
                    uiState.googlePassUrl
                )
            }
            25 -> {
                val onEditPayment = first as (OfflinePayment?) -> Unit
                // The pending payment may be null, and it is forwarded as is.
                onEditPayment((second as ReservationPassDetailViewModel).pendingPayment)
            }
            26 -> (first as (String) -> Unit)(second as String)
            27 -> (first as (OfflinePayment) -> Unit)(second as OfflinePayment)
            // The result of hideKeyboardOnTouch is returned to the caller.
            28 -> return (first as View).hideKeyboardOnTouch(second as View)
            else -> {
                // Covers every kind not listed above, including numbers over 28.
                val state = first as ReservationLorroVioDetailUiState
                val onMapClick = second as (Double, Double) -> Unit
                // A missing or unparseable latitude or longitude becomes 0.0. For example, "abc"
                // parses to 0.0, and the map callback is then skipped. A real coordinate of
                // exactly 0.0 is skipped the same way.
                val lat = state.lorroVio?.latLong?.lat?.toDoubleOrNull() ?: 0.0
                val long = state.lorroVio?.latLong?.long?.toDoubleOrNull() ?: 0.0
                if (lat != 0.0 && long != 0.0) onMapClick(lat, long)
            }
        }
        return Unit
    }

    // Transition cleanup when a fragment's view model is cleared; only the state and fragment are kept
    constructor(entry: NavBackStackEntry, fragmentNavigator: NavigatorState, navigator: FragmentNavigator, fragment: Fragment) :
            this(17, fragmentNavigator, fragment)

    /**
     * The flag is ignored, and kind 12 always pops without saving state.
     */
    constructor(fragmentNavigator: NavigatorState, backStackEntry: NavBackStackEntry, flag: Boolean) :
            this(12, fragmentNavigator, backStackEntry)
}

/**
 * Exposes the view model's mutableState flow, which kind 4 reads and updates.
 */
private fun SetPasswordUiState2.getState() = mutableState

/**
 * The digits-only phone string is what kind 4 checks against the 10-digit minimum.
 */
private fun SetPasswordUiState2.phone() = getDigitsOnly()

/**
 * Hands the captcha token to a SignUpFormCallback of kind 5 bound to this view model.
 */
private fun SetPasswordUiState2.onSignupClicked(token: String) = SignUpFormCallback(this, 5).invoke(token)
