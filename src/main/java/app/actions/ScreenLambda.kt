/*
 * Supplies Compose content for many screens through one two-argument function object: caseIndex
 * picks the branch, target is cast to that branch's activity (or, in one branch, to a State), arg1
 * is the Composer and arg2 the changed flags. Every branch first checks whether the composer may
 * skip the group and returns early if so. Branches that keep callbacks across recompositions do it
 * through keyed replace groups, each calling changed(activity) and rememberedValue() and storing a
 * fresh handler only when needed, so startReplaceGroup and endReplaceGroup must stay paired and in
 * order. Branches that render pass activity fields and handler objects to shared screen and
 * app-bar composables.
 */
package app.actions

import androidx.compose.material.Icon
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.recarea.ActivityActionRunner
import com.seltalor.r1smobile.activities.account.favorites.MyFavoriteComposeActivity
import com.seltalor.r1smobile.activities.account.login.screens.setpassword.LoginSignupSetPasswordActivity
import com.seltalor.r1smobile.activities.account.myaccount.screens.resetpassword.MyAccountPasswordResetComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.passdetail.PassDetailActivity
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.reservationdetail.PassReservationDetailActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.lottery.list.LotteryListComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.landing.LorroVioLandingComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.landing.search.SearchLorroVioComposeActivity
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.book.VenueBookComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import common.ContextAction
import payment.ActionCallback
import app.lottery.ui.LotteryListAction
import app.weldanex.ReservationActionCallback
import app.weldanex.ReservationEventHandler
import app.weldanex.ReservationNavigationHandler
import app.norrovan.HtmlContentSection
import app.norrovan.PermitSection
import app.permit2.SearchViewModel
import app.reservation.ui.ReservationScreens
import app.ui2.EventFormScreen
import app.ui2.PainterResources
import app.ui2.StringResources
import app.search.suggest.ActivityAction
import app.search.suggest.SuggestionClickHandler
import toolbar.AppBars
import app.lorrovio.landing.LorroVioLandingActionLambda
import app.lorrovio.landing.LorroVioViewModel
import venuebook.VenueBookAction
import venuebook.VenueBookViewModel
import app.venue2.VenueScreen
import app.search.ui2.SearchSuggestions
import app.search.ui2.TextWidgets
import com.seltalor.r1smobile.R

/**
 * target carries no type of its own, so a wrong object for the chosen caseIndex fails with
 * ClassCastException at the branch's cast, not at construction.
 */
class ScreenLambda(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    // Each case renders one screen's content; when the changed flags allow it and
    // the composer is skipping, the group is skipped instead.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Composer.Empty is the marker rememberedValue() returns for a slot that has never stored
        // anything; the handler blocks compare against it by identity to decide whether to build a
        // handler.
        val empty = Composer.Empty
        when (caseIndex) {
            0 -> {
                val composer = arg1 as Composer
                // Masking with 0xb keeps bits 0, 1 and 3 of the flags. Flags 2 give 2, so a
                // skipping composer jumps to the group end and nothing below runs; flags 3 give 3
                // and flags 10 give 10, so the branch goes on to render even when the composer is
                // skipping.
                if (((arg2 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // The two SetPasswordAction objects differ only by index 0 and 1 on the same
                // activity and fill the second and third arguments after the activity's
                // confirmationCode; the fourth argument is null.
                val activity = target as LoginSignupSetPasswordActivity
                invokeComposable(composer) {
                ReservationScreens.SetPasswordScreen(
                    activity.confirmationCode,
                    SetPasswordAction(activity, 0),
                    SetPasswordAction(activity, 1),
                    null,
                )
                }
                return Unit
            }
            1 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            2 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            3 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            4 -> {
                val composer = arg1 as Composer
                // In the branches that bind an activity this way, target is cast before the skip
                // check, so a wrong target type throws even on a pass that would otherwise skip.
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as MyAccountPasswordResetComposeActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // The title is looked up through the composer before the replace group opens, so
                // it belongs to the outer group and not to the keyed handler block.
                val title = StringResources.stringResource(composer, R.string.reset_password_title)
                // Each stored-handler block opens with its own literal key and must be closed by
                // endReplaceGroup() before the next block or call. Keys must stay distinct from the other
                // blocks.
                composer.startReplaceGroup(-1865035643)
                // changed(activity) compares the activity with the value kept in its slot and
                // records the new one. It must run on every pass in the same order, since the
                // composer matches slot reads by position within the group.
                val activityChanged = composer.changed(activity)
                var rememberedBack = composer.rememberedValue()
                // A new handler is built only when changed() reports the activity as changed, or
                // when rememberedValue() hands back the empty marker. Otherwise the stored instance
                // is reused, so the app bar keeps the same callback object across runs.
                if (activityChanged || rememberedBack === empty) {
                    rememberedBack = { activity.finish() }
                    composer.updateRememberedValue(rememberedBack)
                }
                // The unchecked cast holds because only a no-argument lambda is ever stored in
                // this keyed slot.
                val onBackClick = rememberedBack as Function0<Unit>
                composer.endReplaceGroup()
                // AppBar gets null as its first argument and false for both flags; onBackClick
                // closes the activity through finish().
                invokeComposable(composer) { AppBars.AppBar(null, title, false, onBackClick, false, null) }
                return Unit
            }
            5 -> {
                val composer = arg1 as Composer
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as PassDetailActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            6 -> {
                val composer = arg1 as Composer
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as PassReservationDetailActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            7 -> {
                val composer = arg1 as Composer
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as LorroVioLandingComposeActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Five LorroVioLandingActionLambda instances with indexes 0 to 4 and one
                // ActivityCallback fill the six callback slots. The positions must match what
                // LorroVioLandingScreen expects for each action.
                return Unit
            }
            8 -> {
                val composer = arg1 as Composer
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as SearchLorroVioComposeActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            9 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            10 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            11 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // searchViewModel is read once from the activity, and the same activity backs all
                // four handlers. ActivityAction and SuggestionClickHandler alternate with
                // different indexes, and that order must line up with the positions of
                // SearchSuggestions' parameters.
                val activity = target as SearchSuggestComposeActivity
                val searchViewModel = activity.searchViewModel
                invokeComposable(composer) {
                SearchSuggestions(
                    Modifier,
                    searchViewModel,
                    ActivityAction(activity, 0),
                    SuggestionClickHandler(activity, 1),
                    ActivityAction(activity, 1),
                    SuggestionClickHandler(activity, 2),
                )
                }
                return Unit
            }
            12 -> {
                val composer = arg1 as Composer
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as FacilityReviewComposeActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Unlike the password-reset branch, this title comes from activity.getString, a
                // plain Android resource lookup outside the composer. The back handler is a
                // ContextAction with index 9, built fresh on each pass rather than kept in a
                // remembered slot.
                val title = activity.getString(R.string.reviews_title)
                invokeComposable(composer) { AppBars.AppBar(null, title, false, ContextAction(activity, 9), false, null) }
                return Unit
            }
            13 -> {
                val composer = arg1 as Composer
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as MyFavoriteComposeActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Six keyed blocks follow, each with its own literal key and its own
                // changed(activity) call. Each stores a lambda with an empty body; three take no
                // argument, one takes one and two take two.
                composer.startReplaceGroup(-1394573966)
                val eventChanged = composer.changed(activity)
                var rememberedEvent = composer.rememberedValue()
                // When the activity is the same instance as last time and the slot already holds a
                // lambda, the stored one is kept. A different activity object replaces it, even
                // though the new lambda does the same thing.
                if (eventChanged || rememberedEvent === empty) {
                    rememberedEvent = {}
                    composer.updateRememberedValue(rememberedEvent)
                }
                val onEvent = rememberedEvent as Function0<Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1394572454)
                val searchTermsChanged = composer.changed(activity)
                var rememberedSearchTerms = composer.rememberedValue()
                if (searchTermsChanged || rememberedSearchTerms === empty) {
                    rememberedSearchTerms = {}
                    composer.updateRememberedValue(rememberedSearchTerms)
                }
                val onSearchTermsHandling = rememberedSearchTerms as Function0<Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1394570757)
                val switchTabChanged = composer.changed(activity)
                var rememberedSwitchTab = composer.rememberedValue()
                if (switchTabChanged || rememberedSwitchTab === empty) {
                    rememberedSwitchTab = {}
                    composer.updateRememberedValue(rememberedSwitchTab)
                }
                val onSwitchTab = rememberedSwitchTab as Function0<Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1394569048)
                val navigateChanged = composer.changed(activity)
                var rememberedNavigate = composer.rememberedValue()
                if (navigateChanged || rememberedNavigate === empty) {
                    // The stored function takes one argument, so the later cast to Function1
                    // matches. Changing the lambda's arity here without changing that cast would
                    // fail only at runtime, when the cast runs.
                    rememberedNavigate = { _: Any? -> }
                    composer.updateRememberedValue(rememberedNavigate)
                }
                val onNavigate = rememberedNavigate as Function1<Any?, Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1394566917)
                val beginSearchChanged = composer.changed(activity)
                var rememberedBeginSearch = composer.rememberedValue()
                if (beginSearchChanged || rememberedBeginSearch === empty) {
                    // Both search handlers store two-argument lambdas and are cast to Function2;
                    // their distinct keys give each its own slot.
                    rememberedBeginSearch = { _: Any?, _: Any? -> }
                    composer.updateRememberedValue(rememberedBeginSearch)
                }
                val onBeginSearch = rememberedBeginSearch as Function2<Any?, Any?, Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1394564071)
                val dismissSearchChanged = composer.changed(activity)
                var rememberedDismissSearch = composer.rememberedValue()
                if (dismissSearchChanged || rememberedDismissSearch === empty) {
                    rememberedDismissSearch = { _: Any?, _: Any? -> }
                    composer.updateRememberedValue(rememberedDismissSearch)
                }
                val onDismissSearch = rememberedDismissSearch as Function2<Any?, Any?, Unit>
                composer.endReplaceGroup()
                return Unit
            }
            14 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // The icon follows target's current State value. Only exactly true picks the
                // active drawable, so false, null or any non-Boolean value shows the inactive one.
                // Reading value here also ties this content to that State's changes.
                val iconRes = PainterResources.painterResource(
                    if ((target as State<*>).value == true) R.drawable.ic_toggle_active else R.drawable.ic_toggle_inactive,
                    0,
                    composer
                )
                val description = StringResources.stringResource(composer, R.string.toggle_icon_description)
                // Color.Unspecified applies no tint, so the drawable keeps its own colors at the
                // fixed 40 dp size.
                val tint = Color.Unspecified
                invokeComposable(composer) {
                Icon(
                    iconRes,
                    description,
                    Modifier.size(40.dp),
                    tint,
                )
                }
                return Unit
            }
            15 -> {
                val composer = arg1 as Composer
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as VenueBookComposeActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            16 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                return Unit
            }
            17 -> {
                val composer = arg1 as Composer
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as VenueItemComposeActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // facilityId, venueId and the optional screenSubName extra are read from the
                // activity on each pass; a missing extra becomes an empty string before reaching
                // VenueScreen.
                val facilityId = activity.getVenueFacilityId()
                val venueId = activity.getVenueId()
                val screenSubName = activity.intent.getStringExtra("screenSubName")
                invokeComposable(composer) {
                // The method references bind to this activity instance. Their order after the view
                // model (finish, share, favorite, gallery, dates, alerts, reservation), followed
                // by the ActivityActionRunner with index 2, must match VenueScreen's parameter
                // list.
                VenueScreen(
                    facilityId,
                    venueId,
                    screenSubName ?: "",
                    activity.viewModel,
                    activity::finish,
                    activity::shareVenue,
                    activity::handleFavoriteTap,
                    activity::openGallery,
                    activity::openVenueDates,
                    activity::openAlerts,
                    activity::createReservation,
                    ActivityActionRunner(activity, 2),
                )
                }
                return Unit
            }
            else -> {
                // The else branch serves every caseIndex not matched above, including negative
                // values and anything past 17. An index with no branch of its own therefore lands
                // here and casts target to LotteryListComposeActivity.
                val composer = arg1 as Composer
                val changedFlags = (arg2 as Number).toInt()
                val activity = target as LotteryListComposeActivity
                if ((changedFlags and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Three stored-handler blocks, each keyed separately and each closed with
                // endReplaceGroup(). The find handler takes one argument; the refresh and cancel-message
                // handlers take none.
                composer.startReplaceGroup(-2074823570)
                // The refresh and cancel-message handlers are LotteryListAction objects with
                // indexes 0 and 1 on the same activity rather than lambdas. They are still stored
                // and reused through the same changed and rememberedValue check, and cast to
                // Function0.
                val refreshChanged = composer.changed(activity)
                var rememberedRefresh = composer.rememberedValue()
                if (refreshChanged || rememberedRefresh === empty) {
                    rememberedRefresh = LotteryListAction(activity, 0)
                    composer.updateRememberedValue(rememberedRefresh)
                }
                val onRefresh = rememberedRefresh as Function0<Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-2074822040)
                val findChanged = composer.changed(activity)
                var rememberedFind = composer.rememberedValue()
                if (findChanged || rememberedFind === empty) {
                    // The find slot keeps a one-argument lambda with an empty body, cast to
                    // Function1 below.
                    rememberedFind = { _: Any? -> }
                    composer.updateRememberedValue(rememberedFind)
                }
                val onFind = rememberedFind as Function1<Any?, Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-2074819425)
                val cancelMessageChanged = composer.changed(activity)
                var rememberedCancelMessage = composer.rememberedValue()
                if (cancelMessageChanged || rememberedCancelMessage === empty) {
                    rememberedCancelMessage = LotteryListAction(activity, 1)
                    composer.updateRememberedValue(rememberedCancelMessage)
                }
                val onCancelMessage = rememberedCancelMessage as Function0<Unit>
                composer.endReplaceGroup()
                return Unit
            }
        }
    }
}
