package app.account.callbacks

import B0.A0_2
import E0.b0_2
import E0.l_2
import E0.m_2
import E0.q_2
import Rc.p_2
import android.content.Context
import app.actions.UiActionRunner
import app.components.HomeScreenWrapper
import app.components.ReservationReviewScreen
import app.coroutines2.ComposableSingletons
import app.coroutines2.ReservationTicketDetailUiState
import payment.ActionCallback
import sequences.ActionInvoker
import app.navigation4.AccountDetailsModel
import app.ratings.ReviewSubmitAction
import app.reservation.torsatia.ReservationDetailUiState
import app.reservation.torsatia.TicketsComposables
import app.reservation.ui2.CampingDetailComposables
import app.reservation.ui2.ReservationCampingDetailUIState
import app.reservation.ui3.ReservationVenueUIState
import app.reservation.ui3.ShareLambdas
import app.lorrovio.detail.ReservationLorroVioDetailUiState
import app.lorrovio.detail.ShareComposables
import app.lorrovio.detail.LorroVioDetailCallbacks
import app.ui2.LockScreen
import app.ui2.MyAccountWrapper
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
     * Each branch casts value1–value3 to the types its kind needs, with no check. A mismatch
     * throws ClassCastException. changed must be a Number.
     */
    override fun invoke(composer: Any?, changed: Any?) {
        // K() results are compared with this by identity. A match means the slot holds nothing
        // yet, so a new value is built and stored with e0.
        val empty = l_2.a
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                val activity = value1 as MyAccountComposeActivity
                val currentComposer = composer as m_2
                val intValue = (changed as Number).toInt()
                val shouldRefreshPayments = value3 as b0_2
                val showUnlockWallet = value2 as b0_2
                // Skip when nothing changed
                if ((0xb and intValue) == 2) {
                    val skippingComposer = currentComposer as q_2
                    if (skippingComposer.B()) {
                        skippingComposer.O()
                        return
                    }
                }
                // These handlers are rebuilt on every pass, unlike the remembered ones below.
                val onBack = MyAccountActionHandler(activity, 0)
                val onResultAndFinish = MyAccountActionHandler(activity, 4)
                val onContactUs = MyAccountActionHandler(activity, 5)
                val onAlertsSelected = MyAccountSelectionHandler(activity, 1)
                val onFeedback = MyAccountActionHandler(activity, 6)
                val onSignOut = MyAccountActionHandler(activity, 7)
                val onSignIn = MyAccountActionHandler(activity, 1)
                val onDeleteAccount = MyAccountActionHandler(activity, 2)
                val onHome = MyAccountActionHandler(activity, 3)
                val onEditPhoto = MyAccountSelectionHandler(activity, 0)
                val composerImpl = currentComposer as q_2
                // Each U(key) is closed by p(false) before the next group opens. Keep them paired
                // when adding or removing a remembered value.
                composerImpl.U(148872358)
                var showUnlockRemembered = composerImpl.K()
                if (showUnlockRemembered === empty) {
                    // Built once, because it holds the state object rather than its current value.
                    showUnlockRemembered = MutableStateToggleHandler(showUnlockWallet, 0)
                    composerImpl.e0(showUnlockRemembered)
                }
                val onShowUnlockWallet = showUnlockRemembered as () -> Unit
                composerImpl.p(false)
                // This is passed as a plain Boolean. onPaymentsRefreshed (kind 1) sets it back to
                // false.
                val refreshPayments = shouldRefreshPayments.value as Boolean
                composerImpl.U(148876684)
                var refreshedRemembered = composerImpl.K()
                if (refreshedRemembered === empty) {
                    refreshedRemembered = MutableStateToggleHandler(shouldRefreshPayments, 1)
                    composerImpl.e0(refreshedRemembered)
                }
                val onPaymentsRefreshed = refreshedRemembered as () -> Unit
                composerImpl.p(false)
                MyAccountWrapper(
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
                    onPaymentsRefreshed,
                    composerImpl,
                    0
                )
                // The lock screen is composed only while showUnlockWallet is true. Kind 0 sets it
                // true, and onDismiss (kind 2) sets it false.
                if (showUnlockWallet.value as Boolean) {
                    composerImpl.U(148884903)
                    var dismissRemembered = composerImpl.K()
                    if (dismissRemembered === empty) {
                        dismissRemembered = MutableStateToggleHandler(showUnlockWallet, 2)
                        composerImpl.e0(dismissRemembered)
                    }
                    val onDismiss = dismissRemembered as () -> Unit
                    // Closes the previous group, opens the next one and reads its remembered value
                    var unlockedRemembered = kotlin.jvm.internal.k.h(composerImpl, false, 148887176)
                    if (unlockedRemembered === empty) {
                        // Gets both state objects so one action can update each of them.
                        unlockedRemembered = UiActionRunner(5, showUnlockWallet, shouldRefreshPayments)
                        composerImpl.e0(unlockedRemembered)
                    }
                    val onUnlocked = unlockedRemembered as () -> Unit
                    composerImpl.p(false)
                    LockScreen(onDismiss, onUnlocked, null, activity, composerImpl, 4150)
                }
            }

            1 -> {
                val currentComposer = composer as m_2
                // This is the same skip test as kind 0.
                if (((changed as Number).toInt() and 0xb) == 2) {
                    val skippingComposer = currentComposer as q_2
                    if (skippingComposer.B()) {
                        skippingComposer.O()
                        return
                    }
                }
                val details = value1 as ReservationCampingDetailUIState
                val context = value2 as Context
                val onAction = value3 as (Any?) -> Unit
                // Kinds 1, 3, 5, 6 and else differ only in the state type, the ActionCallback code
                // and the share icon. The trailing arguments are identical.
                A0_2.g(
                    ActionCallback(details, context, onAction, 3),
                    null,
                    false,
                    null,
                    null,
                    CampingDetailComposables.shareIcon,
                    currentComposer,
                    196608,
                    30
                )
            }

            2 -> {
                val currentComposer = composer as m_2
                if (((changed as Number).toInt() and 0xb) == 2) {
                    val skippingComposer = currentComposer as q_2
                    if (skippingComposer.B()) {
                        skippingComposer.O()
                        return
                    }
                }
                // No remembered values here, so every pass passes the casts straight through.
                HomeScreenWrapper(
                    null,
                    value1 as AccountDetailsModel,
                    value2 as String,
                    value3 as String,
                    currentComposer,
                    0
                )
            }

            3 -> {
                val currentComposer = composer as m_2
                if (((changed as Number).toInt() and 0xb) == 2) {
                    val skippingComposer = currentComposer as q_2
                    if (skippingComposer.B()) {
                        skippingComposer.O()
                        return
                    }
                }
                val details = value1 as ReservationLorroVioDetailUiState
                val context = value2 as Context
                val callbacks = value3 as LorroVioDetailCallbacks
                A0_2.g(
                    ActionCallback(details, context, callbacks, 8),
                    null,
                    false,
                    null,
                    null,
                    ShareComposables.shareIcon,
                    currentComposer,
                    196608,
                    30
                )
            }

            4 -> {
                val currentComposer = composer as m_2
                val intValue = (changed as Number).toInt()
                val reviewText = value3 as String
                val activity = value2 as ReservationReviewComposeActivity
                if ((intValue and 0xb) == 2) {
                    val skippingComposer = currentComposer as q_2
                    if (skippingComposer.B()) {
                        skippingComposer.O()
                        return
                    }
                }
                val title = value1 as String
                val composerImpl = currentComposer as q_2
                composerImpl.U(1919901827)
                // When f reports a change, the action is rebuilt even if the slot is already
                // filled.
                val activityChanged = composerImpl.f(activity)
                var actionRemembered = composerImpl.K()
                if (activityChanged || actionRemembered === empty) {
                    actionRemembered = ActionInvoker(activity, 28)
                    composerImpl.e0(actionRemembered)
                }
                val onAction = actionRemembered as () -> Unit
                composerImpl.p(false)
                composerImpl.U(1919903478)
                // The non-short-circuit `or` makes both f calls run on every pass. With ||, the
                // second call would be skipped whenever the first is true.
                val inputsChanged = composerImpl.f(activity) or composerImpl.f(reviewText)
                var submitRemembered = composerImpl.K()
                if (inputsChanged || submitRemembered === empty) {
                    // Rebuilt when either f call is true or the slot is empty, so the stored
                    // action holds this pass's activity and text.
                    submitRemembered = ReviewSubmitAction(activity, reviewText)
                    composerImpl.e0(submitRemembered)
                }
                val onSubmit = submitRemembered as p_2
                composerImpl.p(false)
                ReservationReviewScreen(title, onAction, onSubmit, composerImpl, 0)
            }

            5 -> {
                val currentComposer = composer as m_2
                if (((changed as Number).toInt() and 0xb) == 2) {
                    val skippingComposer = currentComposer as q_2
                    if (skippingComposer.B()) {
                        skippingComposer.O()
                        return
                    }
                }
                val details = value1 as ReservationTicketDetailUiState
                val context = value2 as Context
                val onAction = value3 as (Any?) -> Unit
                A0_2.g(
                    ActionCallback(details, context, onAction, 9),
                    null,
                    false,
                    null,
                    null,
                    ComposableSingletons.shareIcon,
                    currentComposer,
                    196608,
                    30
                )
            }

            6 -> {
                val currentComposer = composer as m_2
                if (((changed as Number).toInt() and 0xb) == 2) {
                    val skippingComposer = currentComposer as q_2
                    if (skippingComposer.B()) {
                        skippingComposer.O()
                        return
                    }
                }
                val details = value1 as ReservationDetailUiState
                val context = value2 as Context
                val onAction = value3 as (Any?) -> Unit
                A0_2.g(
                    ActionCallback(details, context, onAction, 10),
                    null,
                    false,
                    null,
                    null,
                    TicketsComposables.shareIcon,
                    currentComposer,
                    196608,
                    30
                )
            }

            else -> {
                val currentComposer = composer as m_2
                if (((changed as Number).toInt() and 0xb) == 2) {
                    val skippingComposer = currentComposer as q_2
                    if (skippingComposer.B()) {
                        skippingComposer.O()
                        return
                    }
                }
                val details = value1 as ReservationVenueUIState
                val context = value2 as Context
                val onAction = value3 as (Any?) -> Unit
                A0_2.g(
                    ActionCallback(details, context, onAction, 11),
                    null,
                    false,
                    null,
                    null,
                    ShareLambdas.shareIcon,
                    currentComposer,
                    196608,
                    30
                )
            }
        }
    }
}
