/*
 * Suspend bodies, one per mode, that react to Compose state by syncing navigator transitions,
 * showing and consuming one-shot messages, recomputing selections, and triggering navigation or
 * verification. The constructors fill state, first and second, and each mode casts them to its own
 * types, so a mismatched combination fails with ClassCastException when invoked. The message and
 * navigation modes reset the triggering fields in their view model, so a later run on the same
 * state does nothing.
 */
package app.navigation2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import forgotpassword.ForgotPasswordUiState
import forgotpassword.SignUpViewModel as ForgotPasswordViewModel
import app.availability.AvailabilityViewModel
import app.availability.DayCellRenderer
import app.booking.dialog.FlexMonthData
import app.event.MessageEvent
import app.recarea.RecareaDetailsUiState
import app.recarea.SearchViewModel as RecareaDetailsViewModel
import app.recarea.ShowMessageAction
import app.reservation2.ReservationPassDetailViewModel
import app.state.StateUpdater
import app.ui.viewmodel.MfaUiState
import app.ui.viewmodel.MfaViewModel
import app.venue2.VenueAvailabilityViewModel
import app.venue2.VenueItemUiState
import app.venue3.VenueListUiState
import app.venue3.VenueListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.seltalor.r1smobile.R

/** Coroutine bodies that react to state changes; [mode] selects which one runs. */
class StateSyncCoroutine private constructor(
    private val mode: Int,
    private val state: Any?,
    private val first: Any?,
    private val second: Any?,
) : suspend (CoroutineScope) -> Any? {

    constructor(
        state: MutableState<*>,
        navigator: DialogNavigator,
        disposing: SnapshotStateList<NavBackStackEntry>,
    ) : this(0, state, navigator, disposing)

    constructor(first: Any?, second: Any?, state: State<*>, mode: Int) : this(mode, state, first, second)

    constructor(first: Any?, second: Any?, mode: Int) : this(mode, null, first, second)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                val entries = (state as State<*>).value as Set<NavBackStackEntry>
                val navigator = first as DialogNavigator
                val disposing = second as SnapshotStateList<NavBackStackEntry>
                // An entry completes its transition only when it has left the back stack and is
                // not among the entries still being disposed.
                for (entry in entries) {
                    if (!navigator.navigatorState.backStack.value.contains(entry) && !disposing.contains(entry)) {
                        navigator.navigatorState.markTransitionComplete(entry)
                    }
                }
                return Unit
            }

            1 -> {
                val message = ((state as State<*>).value as RecareaDetailsUiState).message
                // The message is shown and then cleared in the view model, so the next state
                // emission does not show it again.
                if (message is MessageEvent) {
                    (first as ShowMessageAction).invoke(message.text, message.type, R.drawable.ic_snackbar_message)
                    (second as RecareaDetailsViewModel).uiState.update { it.copy(message = null) }
                }
                return Unit
            }

            2 -> {
                val items = second as List<FlexMonthData>
                // Ids missing from items are dropped: ids ["b", "x", "a"] against items a, b, c
                // give [1, 0], stored sorted as [0, 1], and at most four indices are kept.
                val indices = (first as List<String>).mapNotNull { id ->
                    items.indexOfFirst { it.id == id }.takeIf { it >= 0 }
                }
                (state as MutableState<Any?>).value = indices.sorted().take(4)
                return Unit
            }

            3 -> {
                // Only when an offline payment response exists is the callback given a
                // StateUpdater over state with mode 2.
                if ((first as ReservationPassDetailViewModel).offlinePayment?.offlinePaymentResponse != null) {
                    (second as (Any?) -> Any?).invoke(StateUpdater(state as MutableState<*>, 2))
                }
                return Unit
            }

            // Modes 4 and 5 are copies of Compose library internals that no screen starts.
            4, 5 -> return Unit

            6 -> {
                val renderer = first as DayCellRenderer
                val values = (state as State<*>).value as Map<Any?, Any?>
                // Clearing first drops the days that are absent from the new map, and the calendar
                // refresh then draws the replaced values.
                renderer.dayValues.clear()
                renderer.dayValues.putAll(values)
                (second as AvailabilityViewModel).calendar.refresh()
                return Unit
            }

            7 -> {
                val current = state as State<*>
                // The email goes to the callback, and then both flags are reset so that the
                // navigation fires once per success.
                if ((current.value as ForgotPasswordUiState).success && (current.value as ForgotPasswordUiState).navigateToCheckYourEmail) {
                    (first as (Any?) -> Any?).invoke((current.value as ForgotPasswordUiState).email)
                    (second as ForgotPasswordViewModel).uiStateFlow.update { it.copy(success = false, navigateToCheckYourEmail = false) }
                }
                return Unit
            }

            8 -> {
                val message = ((state as State<*>).value as VenueItemUiState).message
                // Same show-then-clear message handling as mode 1, here for venue availability.
                if (message is MessageEvent) {
                    (first as ShowMessageAction).invoke(message.text, message.type, R.drawable.ic_snackbar_message)
                    (second as VenueAvailabilityViewModel).uiState.update { it.copy(message = null) }
                }
                return Unit
            }

            9 -> {
                val message = ((state as State<*>).value as VenueListUiState).message
                if (message is MessageEvent) {
                    (first as ShowMessageAction).invoke(message.text, message.type, R.drawable.ic_snackbar_message)
                    (second as VenueListViewModel).uiState.update { it.copy(message = null) }
                }
                return Unit
            }

            else -> {
                val current = state as State<*>
                // Verification starts only for a six-character code while no request is loading,
                // and it sends second, not the code held in state.
                if ((current.value as MfaUiState).code.length == 6 && !(current.value as MfaUiState).isLoading) {
                    (first as MfaViewModel).verifyCode(second as String)
                }
                return Unit
            }
        }
    }
}
