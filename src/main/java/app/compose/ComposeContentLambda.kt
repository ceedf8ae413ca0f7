/*
 * Renders the body of many different screens from a single Function2 that Compose can call as a
 * composable lambda with the active Composer and an int of change flags. The caseIndex fixed at
 * construction picks one branch, which casts firstArg and secondArg to the types it expects and
 * then either calls a screen composable with handler objects built around an activity, or first
 * remembers those handlers in keyed replace groups so the same instances survive recomposition.
 * Most branches begin with the same skip check and end without emitting anything when the composer
 * may reuse the previous output. A mismatch between caseIndex and the argument types fails with
 * ClassCastException when invoke runs, not at construction. Every path returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import app.account.callbacks.MutableStateToggleHandler
import app.actions.invokeComposable
import app.activityactions.ActivityAction
import app.activityevents.ActivityEventAction
import app.auth.nav.NavActionLambda
import app.availability.alerts.AlertsActivityContent
import app.availability.alerts.AlertsActivityNavigation
import app.availability.alerts.AlertsUiState
import app.common.BoundAction
import forgotpassword.SignUpViewModel
import app.icons.ViewBindingLambda
import app.passwordreset.ResetActionCallback
import app.permit.ui.PermitDetailAction
import app.permit.ui.PermitDetailActions
import app.permit2.SearchScreenContent
import app.permit2.TextButtonContent
import app.profile2.HomeToolbarState
import app.recarea.ActivityActionRunner
import app.reservation.ticket.ReservationTorsaTiaDetailScreen
import app.reservation.ticket.ReservationViewTorsaTiaTicketScreen
import app.reservation.torsatia.ReservationActivityActions
import app.reservation.torsatia.ReservationContactActions
import app.reservation.ui2.ReservationActions
import app.reservation.ui2.ReservationContactAction
import app.reservation.ui3.ReservationNavigation
import app.reservation.ui3.VenueReservationActions
import app.reservation.venue.ReservationVenueScreen
import app.reservation2.PassCursorHandler
import app.reservation2.PaymentActionHandler
import app.reservation2.ReservationPassDetailViewModel
import app.screenactions.ScreenAction
import app.search.ui2.ReservationPassDetailScreen
import app.search.ui2.ReservationPendingDetailScreen
import app.search.ui2.ReservationTicketDetailScreen
import app.search.ui2.ReservationLorroVioDetailScreen
import app.search.ui2.ReservationViewTicketScreen
import app.search.ui2.LorroVioDetailsScreen
import app.search.ui2.withBackground
import app.theme.AppFonts
import app.theme.Dimens
import app.theme.R1SColors
import app.theme.ThemeProvider
import app.callbacks2.LambdaDispatcher
import app.lorrovio.detail.PermitShareAction
import app.lorrovio.detail.LorroVioActions
import app.norrovan.PermitDetailsActions
import app.norrovan.PermitDetailsLinkLambda
import app.norrovan.PermitDetailsMenuActions
import app.ui.compose3.CardComposable
import app.ui2.AvailNotificationsAlertsScreen
import app.ui2.defaultProfileIcon
import app.ui2.localizedString
import app.ui3.ReservationPendingClickHandler
import venuedetails.VenueDetailsClickAction
import app.webview.LegalUiState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.seltalor.r1smobile.activities.account.myaccount.screens.resetpassword.MyAccountPasswordResetComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.camping.ReservationCampingDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.pass.ReservationPassDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.pending.ReservationPendingDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.permit.tree.ReservationLorroVioDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationTicketDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationViewTicketComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationTorsaTiaDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationViewTorsaTiaTicketComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.venue.ReservationVenueComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.alerts.AvailNotificationsAlertsComposeActivity
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.detail.PermitDetailsComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.detail.VenueDetailsComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.R

/**
 * Composable content of several screens; [caseIndex] picks the content, [firstArg] and
 * [secondArg] are the values it captures.
 */
class ComposeContentLambda(
    val caseIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The first parameter must be a Composer and the second a Number, or the casts throw. Because
     * caseIndex never changes after construction, one instance always renders the same branch.
     * Indexes zero through twenty-five have their own branches, and any other value, negatives
     * included, falls to the else branch that draws the legal card. Handlers passed to the screens
     * are plain objects that pair an activity, or a state, with a small int, so several instances
     * of one handler class can coexist and be told apart by that int.
     */
    override fun invoke(o: Any?, other: Any?): Any? {
        val composer = o as Composer
        // The flags are read once and reused by the skip check in whichever branch runs.
        val selector = (other as Number).toInt()

        when (caseIndex) {
            0 -> {
                // The State is kept as a State rather than unwrapped here, so its value is read
                // during composition. Compose then recomposes this content whenever a new
                // PassLandingNewUiState is set.
                val uiState = secondArg as State<*>
                val activity = firstArg as PassLandingNewComposeActivity
                // Nothing changed since the last composition: keep the previous content.
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The handlers here are built anew on every composition rather than remembered.
                // The three LandingNavigationAction instances differ only by their int, zero, one
                // and two, and the two LandingEventHandler instances by zero and one. Their
                // positions in this argument list decide which screen callback each one serves, so
                // reordering them rewires the screen.
                PassDetailsScreen(
                    uiState.value as PassLandingNewUiState, LandingNavigationAction(activity, 0),
                    activity.viewModel::onSelectTab,
                    activity.viewModel::onToggleReadMore,
                    BoundAction(9, activity, uiState), LandingEventHandler(activity, 0), LandingNavigationAction(activity, 1),
                    LandingNavigationAction(activity, 2), LandingEventHandler(activity, 1), composer, 8
                )
            }

            1 -> {
                // firstArg is the already unwrapped state and secondArg the tab selection
                // callback, the reverse of the roles in branch zero.
                val uiState = firstArg as PassLandingNewUiState
                val onSelectTab = secondArg as (SearchEvent) -> Unit
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Each tab's selected flag is an equality test against selectedTab, so at most one
                // of the two tabs is selected. For example, SITE_PASSES gives false here and true
                // for the second tab. If selectedTab is any other SearchEvent, both tabs show as
                // unselected.
                val belbenorSelected = uiState.selectedTab == SearchEvent.BELBENOR
                // Each remembered handler sits in its own replace group with a fixed key. This
                // keeps the belbenor and site-passes handlers in separate slots. The read and
                // update calls must run in the same order on every composition, or a slot would
                // hand back the other tab's handler.
                composer.startReplaceGroup(-531135150)
                // changed compares onSelectTab with the value stored at the previous composition
                // and stores the new one. When a different callback arrives, the remembered
                // handler is rebuilt so that it never calls a stale callback.
                val belbenorChanged = composer.changed(onSelectTab)
                var onBelbenorClick = composer.rememberedValue()
                // Composer.Empty marks a slot that has never been written, which is the first
                // composition. Trace: the first pass finds Empty and stores
                // SelectTabAction(onSelectTab, 0). A later pass with the same callback finds
                // changed false and a stored value, so the same instance is handed to Tab again.
                if (belbenorChanged || onBelbenorClick == Composer.Empty) {
                    onBelbenorClick = SelectTabAction(onSelectTab, 0)
                    composer.updateRememberedValue(onBelbenorClick)
                }
                composer.endReplaceGroup()
                // Index 0 of SelectTabAction is paired with the belbenor tab, and index 1 below
                // with site passes. Swapping them would select the wrong tab on click.
                Tab(
                    belbenorSelected, onBelbenorClick as SelectTabAction, null, false,
                    PassLandingComposables.belbenorTabLabel, 0L, 0L, null, composer, 24576
                )
                val talvaNexSelected = uiState.selectedTab == SearchEvent.SITE_PASSES
                // The second tab repeats the same remember pattern under its own key. Its check of
                // onSelectTab is separate from the first tab's, since each group keeps its own
                // stored copy.
                composer.startReplaceGroup(-531127054)
                val talvaNexChanged = composer.changed(onSelectTab)
                var onTalvaNexClick = composer.rememberedValue()
                if (talvaNexChanged || onTalvaNexClick == Composer.Empty) {
                    onTalvaNexClick = SelectTabAction(onSelectTab, 1)
                    composer.updateRememberedValue(onTalvaNexClick)
                }
                composer.endReplaceGroup()
                Tab(
                    talvaNexSelected, onTalvaNexClick as SelectTabAction, null, false,
                    PassLandingComposables.talvaNexTabLabel, 0L, 0L, null, composer, 24576
                )
            }

            2 -> {
                val activity = secondArg as MyAccountPasswordResetComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val value = firstArg as String
                composer.startReplaceGroup(-1865029922)
                val activityChanged = composer.changed(activity)
                var callback = composer.rememberedValue()
                if (activityChanged || callback == Composer.Empty) {
                    callback = ResetActionCallback(activity, 1)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceGroup()
            }

            3 -> {
                val activity = secondArg as ReservationCampingDetailComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val argument = firstArg as String
            }

            // Shows a dialog destination by calling the content lambda stored on it with the back
            // stack entry from secondArg. The cast assumes that lambda takes an entry, the
            // Composer and an int, and zero is passed as its flags.
            4 -> {
                // This branch, and the two after it, use a different mask in the skip test than
                // the other branches do; the rest of the check is the same.
                if ((selector and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                ((firstArg as DialogNavigator.Destination).content as (NavBackStackEntry, Composer, Int) -> Unit).invoke(secondArg as NavBackStackEntry, composer, 0)
            }

            5 -> {
                if ((selector and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }

            6 -> {
                // The entry is cast before the skip check, so a wrong argument type fails even on
                // a pass that would otherwise be skipped.
                val entry = firstArg as NavBackStackEntry
                if ((selector and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The entry's destination must be a ComposeNavigator.Destination, or the cast
                // throws. Its content receives the AnimatedContentScope from secondArg along with
                // the same entry, so animated screen content runs inside the scope of its
                // transition.
                val destination = entry.destination
                ((destination as ComposeNavigator.Destination).content as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit).invoke(
                    secondArg as AnimatedContentScope, entry, composer, 0
                )
            }

            7 -> {
                val argument = firstArg as String
                val activity = secondArg as PermitDetailsComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }

            8 -> {
                val argument = firstArg as String
                val activity = secondArg as LorroVioDetailsComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Three PermitDetailsMenuActions capture the argument string as well as the
                // activity, while the PermitDetailsActions and the link lambda capture only the
                // activity. None of these handlers is remembered, so each recomposition passes
                // fresh instances to LorroVioDetailsScreen.
                LorroVioDetailsScreen(
                    argument, activity.viewModel, PermitDetailsActions(activity, 1), PermitDetailsMenuActions(activity, argument, 0),
                    PermitDetailsMenuActions(activity, argument, 1), PermitDetailsActions(activity, 2), PermitDetailsActions(activity, 3),
                    BoundAction(23, activity, argument), PermitDetailsMenuActions(activity, argument, 2),
                    PermitDetailsLinkLambda(activity), composer, 64
                )
            }

            9 -> {
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The label comes from a string resource, so it follows the device locale when
                // composition reads it.
                val title = localizedString(composer, R.string.action_continue)
                val textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.fontFamily)
                // Consuming the theme's composition local makes this text recompose when the
                // provided colors change, for example on a theme switch.
                val color = composer.consume(ThemeProvider.localColors).actionText
                // The click handler is firstArg itself and the end padding comes from the Dimens
                // in secondArg. Only the end edge is padded, so the label sits flush with the
                // start of its slot.
                Text(
                    title,
                    Modifier.clickable(onClick = firstArg as () -> Unit)
                        .padding(end = (secondArg as Dimens).spacingNormal),
                    color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65528
                )
            }

            10 -> {
                val activity = secondArg as ReservationPassDetailComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val passDetails = firstArg as ReservationPassDetailViewModel
                // Four handlers are remembered one after another, each in its own group keyed by a
                // fixed number and each checked against the activity. When a new activity instance
                // arrives, every group sees changed as true and rebuilds its handler. With the
                // same activity, all four stored instances are reused. Their order has to stay the
                // same from one composition to the next so that each group lines up with its
                // stored slot.
                composer.startReplaceGroup(-692831738)
                val backChanged = composer.changed(activity)
                var onBack = composer.rememberedValue()
                if (backChanged || onBack == Composer.Empty) {
                    onBack = ScreenAction(activity, 22)
                    composer.updateRememberedValue(onBack)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-692829592)
                val cursorChanged = composer.changed(activity)
                var cursorHandler = composer.rememberedValue()
                if (cursorChanged || cursorHandler == Composer.Empty) {
                    cursorHandler = PassCursorHandler(activity, 0)
                    composer.updateRememberedValue(cursorHandler)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-692804133)
                val firstPaymentChanged = composer.changed(activity)
                var firstPaymentHandler = composer.rememberedValue()
                if (firstPaymentChanged || firstPaymentHandler == Composer.Empty) {
                    // The two PaymentActionHandler instances differ only by index zero and one,
                    // and their positions in the screen call below decide which payment callback
                    // each one serves.
                    firstPaymentHandler = PaymentActionHandler(activity, 0)
                    composer.updateRememberedValue(firstPaymentHandler)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-692798482)
                val secondPaymentChanged = composer.changed(activity)
                var secondPaymentHandler = composer.rememberedValue()
                if (secondPaymentChanged || secondPaymentHandler == Composer.Empty) {
                    secondPaymentHandler = PaymentActionHandler(activity, 1)
                    composer.updateRememberedValue(secondPaymentHandler)
                }
                composer.endReplaceGroup()
                // Both the view model from firstArg and the remembered handlers go to the screen,
                // with the handlers cast back to their concrete types.
                ReservationPassDetailScreen(
                    passDetails, onBack as ScreenAction, cursorHandler as PassCursorHandler,
                    firstPaymentHandler as PaymentActionHandler, secondPaymentHandler as PaymentActionHandler, composer, 8
                )
            }

            11 -> {
                val activity = secondArg as ReservationPendingDetailComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val payment = firstArg as OfflinePayment
                // Follows the same keyed remember pattern as the pass detail branch, with three
                // handlers: a back action and two ReservationPendingClickHandler instances that
                // differ by index.
                composer.startReplaceGroup(809051592)
                val backChanged = composer.changed(activity)
                var onBack = composer.rememberedValue()
                if (backChanged || onBack == Composer.Empty) {
                    onBack = ScreenAction(activity, 23)
                    composer.updateRememberedValue(onBack)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(809053181)
                val firstClickChanged = composer.changed(activity)
                var firstClickHandler = composer.rememberedValue()
                if (firstClickChanged || firstClickHandler == Composer.Empty) {
                    firstClickHandler = ReservationPendingClickHandler(activity, 0)
                    composer.updateRememberedValue(firstClickHandler)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(809058832)
                val secondClickChanged = composer.changed(activity)
                var secondClickHandler = composer.rememberedValue()
                if (secondClickChanged || secondClickHandler == Composer.Empty) {
                    secondClickHandler = ReservationPendingClickHandler(activity, 1)
                    composer.updateRememberedValue(secondClickHandler)
                }
                composer.endReplaceGroup()
                // The screen call is passed to invokeComposable together with the same composer,
                // so it composes into the current group of this lambda.
                invokeComposable(composer) { ReservationPendingDetailScreen(
                    payment, onBack as ScreenAction, firstClickHandler as ReservationPendingClickHandler,
                    secondClickHandler as ReservationPendingClickHandler, composer, 8
                ) }
            }

            12 -> {
                val activity = secondArg as ReservationLorroVioDetailComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Unlike the pass and pending branches, these handlers are built inline on every
                // composition. LorroVioActions takes index one or two along with a zero byte, and
                // PermitShareAction takes index zero or one.
                invokeComposable(composer) { ReservationLorroVioDetailScreen(
                    firstArg as String, activity.viewModel, ScreenAction(activity, 27),
                    LorroVioActions(activity, 1, 0.toByte()), PermitShareAction(activity, 0),
                    LorroVioActions(activity, 2, 0.toByte()), PermitShareAction(activity, 1), composer, 64
                ) }
            }

            13 -> {
                // secondArg holds the input text and firstArg the error flag. Both are
                // MutableState, so reading either value below makes this content recompose when it
                // changes.
                val inputText = secondArg as MutableState<*>
                val showError = firstArg as MutableState<*>
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The conditional error text sits in its own replace group. Whether or not the
                // Text appears, the slots that follow, including the remembered value further
                // down, keep the same positions.
                composer.startReplaceGroup(-1560444375)
                // The flag's value must be a Boolean, or the cast throws. While it is false, the
                // group is entered and left with nothing emitted.
                if (showError.value as Boolean) {
                    val errorText = localizedString(composer, R.string.field_required_error)
                    val fontSize = 14.sp
                    val errorColor = Color(4292030255L)
                    Text(
                        errorText,
                        Modifier.padding(horizontal = 16.dp).padding(top = 12.dp),
                        errorColor, fontSize, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3504, 0, 131056
                    )
                }
                composer.endReplaceGroup()
                val value = inputText.value as String
                composer.startReplaceGroup(-1560426582)
                var onValueChange = composer.rememberedValue()
                if (onValueChange == Composer.Empty) {
                    onValueChange = BoundAction(27, inputText, showError)
                    composer.updateRememberedValue(onValueChange)
                }
                composer.endReplaceGroup()
                val fieldModifier = Modifier.fillMaxWidth(1.0f).height(250.dp)
                val spacing = 16
                val paddedModifier = fieldModifier.padding(spacing.dp)
                val colorsLocal = ThemeProvider.localColors
                val hint = localizedString(composer, R.string.text_input_search_hint)
                val fontSize = 14.sp
                val hintColor = composer.consume(colorsLocal).secondaryText
                // The hint is drawn with the theme's secondary text color and the same horizontal
                // padding as the field spacing, so it lines up with the field's left edge.
                Text(
                    hint, Modifier.padding(horizontal = spacing.dp), hintColor, fontSize, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131056
                )
            }

            14 -> {
                val activity = secondArg as ReservationTicketDetailComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }

            15 -> {
                val activity = secondArg as ReservationViewTicketComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Only the back ActivityAction with index two is built here. Everything else the
                // ticket screen shows comes from the activity's view model and the string in
                // firstArg.
                invokeComposable(composer) { ReservationViewTicketScreen(firstArg as String, activity.viewModel, ActivityAction(activity, 2), composer, 64) }
            }

            16 -> {
                val activity = secondArg as ReservationTorsaTiaDetailComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The screen takes eleven handlers in a fixed order: ReservationActivityActions
                // with indexes one through six, ReservationContactActions with indexes zero
                // through two, and one ActivityAction. Each index picks a different callback, so
                // swapping two arguments of the same class compiles but wires the wrong action.
                // All of them are rebuilt on each composition.
                ReservationTorsaTiaDetailScreen(
                    firstArg as String, activity.viewModel, ActivityAction(activity, 4),
                    ReservationActivityActions(activity, 1, 0.toByte()), ReservationActivityActions(activity, 2, 0.toByte()),
                    ReservationActivityActions(activity, 3, 0.toByte()), ReservationActivityActions(activity, 4, 0.toByte()),
                    ReservationContactActions(activity, 0), ReservationContactActions(activity, 1), ReservationActivityActions(activity, 5, 0.toByte()),
                    ReservationActivityActions(activity, 6, 0.toByte()), ReservationContactActions(activity, 2), composer, 64
                )
            }

            17 -> {
                val activity = secondArg as ReservationViewTorsaTiaTicketComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Two activity-bound handlers are passed, the ActivityAction with index five and
                // the ActivityEventAction with index six, and neither is remembered.
                ReservationViewTorsaTiaTicketScreen(
                    firstArg as String, activity.viewModel, ActivityAction(activity, 5), ActivityEventAction(activity, 6),
                    composer, 64
                )
            }

            18 -> {
                val activity = secondArg as ReservationVenueComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Mixes VenueReservationActions with indexes one to three and
                // ReservationNavigation with indexes zero to three. As in the other detail
                // branches, the position of each argument decides which screen callback it serves.
                ReservationVenueScreen(
                    firstArg as String, activity.viewModel, ActivityAction(activity, 8),
                    VenueReservationActions(activity, 1, 0.toByte()), ReservationNavigation(activity, 0), ReservationNavigation(activity, 1),
                    ReservationNavigation(activity, 2), VenueReservationActions(activity, 2, 0.toByte()),
                    VenueReservationActions(activity, 3, 0.toByte()), ReservationNavigation(activity, 3), composer, 64
                )
            }

            19 -> {
                val activity = secondArg as AvailNotificationsAlertsComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val alertsState = firstArg as AlertsUiState
                // Remembers two navigation handlers, an event action and a content object, each
                // keyed on the activity in its own group. A new activity instance rebuilds all
                // four, and the same instance reuses them.
                composer.startReplaceGroup(417805815)
                val firstNavChanged = composer.changed(activity)
                var firstNavigation = composer.rememberedValue()
                if (firstNavChanged || firstNavigation == Composer.Empty) {
                    firstNavigation = AlertsActivityNavigation(activity, 0)
                    composer.updateRememberedValue(firstNavigation)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(417807226)
                val secondNavChanged = composer.changed(activity)
                var secondNavigation = composer.rememberedValue()
                if (secondNavChanged || secondNavigation == Composer.Empty) {
                    secondNavigation = AlertsActivityNavigation(activity, 1)
                    composer.updateRememberedValue(secondNavigation)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(417808747)
                val eventChanged = composer.changed(activity)
                var eventAction = composer.rememberedValue()
                if (eventChanged || eventAction == Composer.Empty) {
                    eventAction = ActivityEventAction(activity, 14)
                    composer.updateRememberedValue(eventAction)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(417810820)
                val contentChanged = composer.changed(activity)
                var alertsContent = composer.rememberedValue()
                if (contentChanged || alertsContent == Composer.Empty) {
                    alertsContent = AlertsActivityContent(activity)
                    composer.updateRememberedValue(alertsContent)
                }
                composer.endReplaceGroup()
                // The alerts state comes straight from firstArg, and null is passed for the
                // screen's remaining optional parameter.
                AvailNotificationsAlertsScreen(
                    alertsState, firstNavigation as AlertsActivityNavigation, secondNavigation as AlertsActivityNavigation,
                    eventAction as ActivityEventAction, alertsContent as AlertsActivityContent, null, composer, 8
                )
            }

            20 -> {
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The click handler is remembered without any changed check, so it is built once
                // for this slot. The MutableState captured on the first composition stays the one
                // it toggles, even if a different state is passed later.
                composer.startReplaceGroup(339677151)
                val dialogState = firstArg as MutableState<Any?>
                var onClick = composer.rememberedValue()
                if (onClick == Composer.Empty) {
                    onClick = MutableStateToggleHandler(dialogState, 29)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                // rememberComposableLambda keeps one ComposableLambda in the slot under that key
                // and updates its body with the newly built TextButtonContent on each composition.
                // The button's content then follows the colors in secondArg without getting a new
                // lambda identity.
                TextButton(
                    onClick as MutableStateToggleHandler, null, false, null, null, null, null,
                    rememberComposableLambda(605390776, true, TextButtonContent(secondArg as R1SColors, 3), composer),
                    composer, 805306374, 510
                )
            }

            21 -> {
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The click handler is firstArg as given, and the icon content is wrapped in a
                // remembered composable lambda built from the colors in secondArg, the same way as
                // the text button above.
                IconButton(
                    firstArg as () -> Unit, null, false, null, null,
                    rememberComposableLambda(-1495240195, true, SearchScreenContent(secondArg as R1SColors, 3), composer),
                    composer, 196608, 30
                )
            }

            22 -> {
                // The toolbar state stays wrapped, so reading its value below ties this content to
                // changes in the profile image URL.
                val toolbarState = secondArg as State<*>
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val profileImageUrl = (toolbarState.value as HomeToolbarState).profileImageUrl
                // Null and empty URLs both take the fallback path. For example, a URL of "" has
                // length zero and shows the default icon, while any non-empty string is handed to
                // the image loader even if it cannot be loaded.
                if (profileImageUrl != null && profileImageUrl.length != 0) {
                    // The image and the icon each get a distinct replace-group key, so switching
                    // between them when the URL appears or clears replaces one group's slots
                    // instead of mixing them.
                    composer.startReplaceGroup(982769048)
                    // The image request needs a Context, taken from firstArg. The URL is read
                    // again from the state at this point, and crossfade makes the loaded picture
                    // fade in over the empty circle.
                    val requestBuilder = ImageRequest.Builder(firstArg as Context)
                    requestBuilder.data((toolbarState.value as HomeToolbarState).profileImageUrl)
                    requestBuilder.crossfade(true)
                    // The image is clipped to a 36 dp circle through withBackground, and its
                    // content description reads "Profile" for accessibility.
                    AsyncImage(
                        requestBuilder.build(), "Profile", withBackground(Modifier.size(36.dp), CircleShape),
                        composer, 1572920
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(983375036)
                    // The fallback icon keeps the same 36 dp size and description as the image, so
                    // the toolbar layout does not shift when a URL appears. It is tinted with the
                    // theme's icon tint.
                    Icon(
                        defaultProfileIcon(), "Profile", Modifier.size(36.dp),
                        composer.consume(ThemeProvider.localColors).iconTint, composer, 432, 0
                    )
                    composer.endReplaceGroup()
                }
            }

            23 -> {
                val activity = secondArg as VenueDetailsComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }

            24 -> {
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val signUpViewModel = firstArg as SignUpViewModel
                val navActionLambda = secondArg as NavActionLambda
            }

            25 -> {
                val argument = firstArg as String
                val activity = secondArg as VenueListComposeActivity
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
            }

            else -> {
                if ((selector and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Fallback for any unlisted caseIndex. The card title is read from the
                // LegalUiState held in the State in secondArg, so the card recomposes when that
                // state changes, and firstArg is its click handler.
                CardComposable(
                    null, ((secondArg as State<*>).value as LegalUiState).title, false, firstArg as () -> Unit,
                    false, null, composer, 0, 53
                )
            }
        }
        // Unit satisfies the Any? return type of Function2. Composable content produces its output
        // through the composer, not through a return value.
        return Unit
    }
}
