/*
 * Supplies composable bodies as plain two-argument functions: invoke receives the composer and the
 * changed flags, and kind picks which body runs, with value1 to value3 cast to that body's inputs.
 * Every body first returns early through skipToGroupEnd when the flags report no change and the
 * composer is skipping. Kind 0 builds the account settings screen. It wires MyAccountActionHandler
 * and MyAccountSelectionHandler callbacks to the activity, wires MutableStateToggleHandler
 * callbacks to two Boolean states, and adds a lock screen while one of those states is true. Kind
 * 4 builds the review screen, and kinds 5, 6 and the else branch each emit an IconButton whose
 * click runs an ActionCallback.
 */
package app.account.callbacks

import android.content.Context
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.actions.UiActionRunner
import app.components.ReservationReviewScreen
import app.coroutines2.ComposableSingletons
import app.coroutines2.ReservationTicketDetailUiState
import payment.ActionCallback
import sequences.ActionInvoker
import app.navigation4.AccountDetailsModel
import app.ratings.ReviewSubmitAction
import app.reservation.torsatia.ReservationDetailUiState
import app.reservation.torsatia.TicketsComposables
import app.reservation.ui2.ReservationCampingDetailUIState
import app.reservation.ui3.ReservationVenueUIState
import app.reservation.ui3.ShareLambdas
import app.lorrovio.detail.ReservationLorroVioDetailUiState
import app.lorrovio.detail.ShareComposables
import app.ui2.LockScreen
import com.seltalor.r1smobile.activities.account.myaccount.MyAccountComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.review.ReservationReviewComposeActivity

/** Composable content lambdas taking (composer, changed), selected by [kind]. */
class ComposableContentLambda(
    val value1: Any?,
    val value2: Any?,
    val value3: Any?,
    val kind: Int
) : (Any?, Any?) -> Unit {

    /**
     * The casts in each branch fail with an exception if value1 to value3 do not have the types
     * that branch expects, so the argument order used at construction must match the kind.
     */
    override fun invoke(composer: Any?, changed: Any?) {
        // rememberedValue() results are compared with this by identity. A match means the slot
        // holds nothing yet, so a new value is built and stored with updateRememberedValue.
        val empty = Composer.Empty
        // No branch returns a value: each one either skips or emits its content into
        // currentComposer.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                // Kind 0: value1 is the activity, value2 the state that shows the lock screen, and
                // value3 the state that asks the settings content to refresh payments.
                val activity = value1 as MyAccountComposeActivity
                val currentComposer = composer as Composer
                val intValue = (changed as Number).toInt()
                val shouldRefreshPayments = value3 as MutableState<Any?>
                val showUnlockWallet = value2 as MutableState<Any?>
                // Skip when nothing changed
                if ((0xb and intValue) == 2 && currentComposer.skipping) {
                    // Worked example: with changed = 2, 2 and 0xb is 2, so a skipping composer
                    // jumps to the end of the group; with changed = 4 the mask gives 0 and the
                    // body recomposes.
                    currentComposer.skipToGroupEnd()
                    return
                }
                // These kinds select MyAccountActionHandler branches: 0 goes back, 1 opens
                // sign-in, 2 the delete-account page, 3 home, 4 sets a result and finishes, 5
                // contact us, 6 feedback, and 7 falls to the else branch, which asks to confirm
                // sign out.
                val onBack = MyAccountActionHandler(activity, 0)
                val onResultAndFinish = MyAccountActionHandler(activity, 4)
                val onContactUs = MyAccountActionHandler(activity, 5)
                // MyAccountSelectionHandler kind 1 opens the alerts screen for the account id it
                // receives; kind 0, used for onEditPhoto, stores the photo callback and opens the
                // photo source chooser.
                val onAlertsSelected = MyAccountSelectionHandler(activity, 1)
                val onFeedback = MyAccountActionHandler(activity, 6)
                val onSignOut = MyAccountActionHandler(activity, 7)
                val onSignIn = MyAccountActionHandler(activity, 1)
                val onDeleteAccount = MyAccountActionHandler(activity, 2)
                val onHome = MyAccountActionHandler(activity, 3)
                val onEditPhoto = MyAccountSelectionHandler(activity, 0)
                // Each startReplaceGroup(key) is closed by endReplaceGroup() before the next group
                // opens. Keep them paired when adding or removing a remembered value.
                currentComposer.startReplaceGroup(148872358)
                // No changed() check guards this slot, so the handler is built on the first
                // composition only and keeps the showUnlockWallet state it captured then; its kind
                // 0 sets that state to true.
                var showUnlockRemembered = currentComposer.rememberedValue()
                if (showUnlockRemembered === empty) {
                    showUnlockRemembered = MutableStateToggleHandler(showUnlockWallet, 0)
                    currentComposer.updateRememberedValue(showUnlockRemembered)
                }
                val onShowUnlockWallet = showUnlockRemembered as () -> Unit
                currentComposer.endReplaceGroup()
                // Reading the state's value during composition makes this scope recompose whenever
                // the refresh flag changes, while the callback below stays remembered.
                val refreshPayments = shouldRefreshPayments.value as Boolean
                currentComposer.startReplaceGroup(148876684)
                var refreshedRemembered = currentComposer.rememberedValue()
                if (refreshedRemembered === empty) {
                    // Kind 1 sets shouldRefreshPayments back to false, which clears the flag read
                    // just above.
                    refreshedRemembered = MutableStateToggleHandler(shouldRefreshPayments, 1)
                    currentComposer.updateRememberedValue(refreshedRemembered)
                }
                val onPaymentsRefreshed = refreshedRemembered as () -> Unit
                currentComposer.endReplaceGroup()
                // SettingsScreenContent(...) returns a composable lambda that is invoked at once
                // through compose, with changed flags of 0.
                compose(currentComposer, 0) {
                    SettingsScreenContent(
                        onBack,
                        onResultAndFinish,
                        onContactUs,
                        onAlertsSelected,
                        onFeedback,
                        onSignOut,
                        onSignIn,
                        onDeleteAccount,
                        onHome,
                        onEditPhoto,
                        onShowUnlockWallet,
                        refreshPayments,
                        onPaymentsRefreshed
                    )()
                }
                // The lock screen is composed after the settings content and only while
                // showUnlockWallet is true; when it turns false, its two groups leave the
                // composition and their remembered callbacks are dropped, so they are rebuilt the
                // next time it shows.
                if (showUnlockWallet.value as Boolean) {
                    currentComposer.startReplaceGroup(148884903)
                    var dismissRemembered = currentComposer.rememberedValue()
                    if (dismissRemembered === empty) {
                        // Kind 2 sets showUnlockWallet to false, which removes this lock screen on
                        // the next recomposition.
                        dismissRemembered = MutableStateToggleHandler(showUnlockWallet, 2)
                        currentComposer.updateRememberedValue(dismissRemembered)
                    }
                    val onDismiss = dismissRemembered as () -> Unit
                    // Closes the previous group, opens the next one and reads its remembered value
                    currentComposer.endReplaceGroup()
                    currentComposer.startReplaceGroup(148887176)
                    var unlockedRemembered = currentComposer.rememberedValue()
                    if (unlockedRemembered === empty) {
                        unlockedRemembered = UiActionRunner(5, showUnlockWallet, shouldRefreshPayments)
                        currentComposer.updateRememberedValue(unlockedRemembered)
                    }
                    val onUnlocked = unlockedRemembered as () -> Unit
                    currentComposer.endReplaceGroup()
                    compose(currentComposer, 0) { LockScreen(onDismiss, onUnlocked, request = null) }
                }
            }

            1 -> {
                val currentComposer = composer as Composer
                if (((changed as Number).toInt() and 0xb) == 2 && currentComposer.skipping) {
                    currentComposer.skipToGroupEnd()
                    return
                }
                val details = value1 as ReservationCampingDetailUIState
                val context = value2 as Context
                val onAction = value3 as (Any?) -> Unit
                compose(currentComposer, 0) {
                }
            }

            2 -> {
                val currentComposer = composer as Composer
                if (((changed as Number).toInt() and 0xb) == 2 && currentComposer.skipping) {
                    currentComposer.skipToGroupEnd()
                    return
                }
                compose(currentComposer, 0) {
                }
            }

            3 -> {
                val currentComposer = composer as Composer
                if (((changed as Number).toInt() and 0xb) == 2 && currentComposer.skipping) {
                    currentComposer.skipToGroupEnd()
                    return
                }
                val details = value1 as ReservationLorroVioDetailUiState
                val context = value2 as Context
                compose(currentComposer, 0) {
                }
            }

            4 -> {
                val currentComposer = composer as Composer
                val intValue = (changed as Number).toInt()
                // Kind 4: value1 is the title, value2 the review activity and value3 the review
                // text.
                val reviewText = value3 as String
                val activity = value2 as ReservationReviewComposeActivity
                if ((intValue and 0xb) == 2 && currentComposer.skipping) {
                    currentComposer.skipToGroupEnd()
                    return
                }
                val title = value1 as String
                currentComposer.startReplaceGroup(1919901827)
                // changed(activity) compares the activity with the value stored in the last
                // composition, so a new activity instance rebuilds ActionInvoker kind 28 instead
                // of reusing one bound to the old activity.
                val activityChanged = currentComposer.changed(activity)
                var actionRemembered = currentComposer.rememberedValue()
                if (activityChanged || actionRemembered === empty) {
                    actionRemembered = ActionInvoker(activity, 28)
                    currentComposer.updateRememberedValue(actionRemembered)
                }
                val onAction = actionRemembered as () -> Unit
                currentComposer.endReplaceGroup()
                currentComposer.startReplaceGroup(1919903478)
                // This uses or, not ||, so both changed() calls run every time; each call consumes
                // a slot, and stopping after a true first result would leave the slots out of step
                // on the next composition.
                val inputsChanged = currentComposer.changed(activity) or currentComposer.changed(reviewText)
                var submitRemembered = currentComposer.rememberedValue()
                if (inputsChanged || submitRemembered === empty) {
                    // Example: the activity stays the same but the review text changes, so
                    // inputsChanged is true and a new ReviewSubmitAction captures the new text.
                    submitRemembered = ReviewSubmitAction(activity, reviewText)
                    currentComposer.updateRememberedValue(submitRemembered)
                }
                val onSubmit = submitRemembered as ReviewSubmitAction
                currentComposer.endReplaceGroup()
                compose(currentComposer, 0) { ReservationReviewScreen(title, onAction, onSubmit) }
            }

            5 -> {
                val currentComposer = composer as Composer
                if (((changed as Number).toInt() and 0xb) == 2 && currentComposer.skipping) {
                    currentComposer.skipToGroupEnd()
                    return
                }
                // Kinds 5, 6 and the else branch differ only in the state type cast from value1,
                // the ActionCallback kind (9, 10 or 11) and the icon content; value2 is the
                // Context and value3 the action sink passed through.
                val details = value1 as ReservationTicketDetailUiState
                val context = value2 as Context
                val onAction = value3 as (Any?) -> Unit
                compose(currentComposer, 0) {
                    // The ActionCallback is built inside the click lambda, so each click creates
                    // one from the details, context and onAction captured by this composition.
                    IconButton(onClick = { ActionCallback(details, context, onAction, 9)() }, content = ComposableSingletons.`lambda$shareIcon$1` as @Composable () -> Unit)
                }
            }

            6 -> {
                val currentComposer = composer as Composer
                if (((changed as Number).toInt() and 0xb) == 2 && currentComposer.skipping) {
                    currentComposer.skipToGroupEnd()
                    return
                }
                val details = value1 as ReservationDetailUiState
                val context = value2 as Context
                val onAction = value3 as (Any?) -> Unit
                compose(currentComposer, 0) {
                    IconButton(onClick = { ActionCallback(details, context, onAction, 10)() }, content = TicketsComposables.shareIcon as @Composable () -> Unit)
                }
            }

            else -> {
                // Any kind other than 0 to 6 lands here and casts value1 to
                // ReservationVenueUIState.
                val currentComposer = composer as Composer
                if (((changed as Number).toInt() and 0xb) == 2 && currentComposer.skipping) {
                    currentComposer.skipToGroupEnd()
                    return
                }
                val details = value1 as ReservationVenueUIState
                val context = value2 as Context
                val onAction = value3 as (Any?) -> Unit
                compose(currentComposer, 0) {
                    IconButton(onClick = { ActionCallback(details, context, onAction, 11)() }, content = ShareLambdas.shareLambda as @Composable () -> Unit)
                }
            }
        }
    }

    /** Runs [content] in [composer], as the Compose compiler calls a composable lambda. */
    private fun compose(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
