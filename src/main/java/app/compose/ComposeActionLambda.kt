/*
 * Runs one of several two-argument bodies, chosen by kind, over three captured values: first,
 * second and third. Most kinds cast those values to the types their branch expects, cast p1 to
 * Compose's Composer, and call a composable with a fixed changed-flags value. Kind 1 instead
 * writes into a view model's state flow, and some kinds only yield Unit. p2 is never read. The
 * caller must pair each kind with captured values of matching runtime types, because a mismatch
 * throws ClassCastException only at the moment invoke runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.actions.DispatchLambda
import app.actions3.ConfigurationViewModel
import app.auth.nav.NavActionLambda
import app.jalmerel.ActivityCallback
import app.jalmerel.JalmeRelDatesViewModel
import app.callbacks3.FavoritesClickHandler
import app.callbacks3.ItemComponents
import calendar.DatePickerViewModel
import calendar.PickerAction
import app.coroutines2.ViewTicketViewModel
import app.weldanex.ViewModelActionCallback
import sequences.ActionInvoker
import app.lottery.ui.LotteryScreens
import app.navigation.NavActionHandler
import app.pass4.PassReservationDetail
import app.password.PasswordViewModel
import app.passwordreset.PasswordResetViewModel
import app.reservation3.VenueBookArgsProvider
import app.reservation3.VenueReservationViewModel
import app.reviews2.ReviewVoteAction
import app.search.compose.SearchActions
import app.search.compose.SearchResultsCardModel
import app.search.ui2.PermitComposables
import app.search.ui2.ReservationScreens
import app.search.ui2.SearchContent
import app.search.ui2.SearchThemeHost
import forgotpassword.SignUpViewModel
import app.theme.ThemeColors
import app.lorrovio.landing.LorroVioCardUiModel
import app.ui2.CampsiteSearchUtils
import app.ui2.DatePickerScreens
import app.ui2.EventFormScreen
import app.ui2.MapGesturesUtil
import app.ui2.PermitScreens
import app.ui2.Preconditions
import app.ui4.UiActionRunner
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.Lottery
import com.seltalor.r1smobile.model.RatingReview
import com.seltalor.r1smobile.model.SearchSuggestItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Several two-argument lambdas merged into one class; [kind] selects the body that runs. */
class ComposeActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {
    constructor(first: Any?, second: Any?, third: Any?, changed: Int, kind: Int) : this(first, second, third, kind)

    /**
     * Invoked with the Composer as p1. A null or non-Composer p1 fails the cast in every
     * composable branch. Kind 1 and the Unit kinds never touch p1.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // Every kind from 0 through 24 has its own branch. Any other value, for example 25 or -1,
        // falls through to the LabelValueRow branch at the end, which casts first and second to
        // String and third to ThemeColors.
        when (kind) {
            // Kinds 9, 22, 12, 13, 6, 8, 3, 17, 7, 14, 15, 20, 11, 23 and 19 evaluate to Unit and
            // read neither the captured values nor the arguments.
            9 -> Unit

            // Here second and third must both be PickerAction values. They are passed to
            // ViewModelHost in captured order, after the view model in first.
            5 -> DatePickerScreens.ViewModelHost(
                first as DatePickerViewModel,
                second as PickerAction,
                third as PickerAction,
                p1 as Composer,
                updateChangedFlags(9),
            )

            22 -> Unit

            12 -> Unit

            13 -> Unit

            // Both first and second are cast to NavActionHandler, so the order in which the
            // instance was built decides which handler fills which parameter.
            2 -> MapGesturesUtil.gesturesRoute(
                first as NavActionHandler,
                second as NavActionHandler,
                third as PasswordViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )

            6 -> Unit

            8 -> Unit

            // Here first carries a plain String rather than an object, and it is cast before the
            // view model in second.
            16 -> ReservationScreens.ResultsScreen(
                first as String,
                second as ViewTicketViewModel,
                third as UiActionRunner,
                p1 as Composer,
                updateChangedFlags(65),
            )

            3 -> Unit

            17 -> Unit

            7 -> Unit

            10 -> PermitComposables.showPermitCard(
                first as LorroVioCardUiModel,
                second as Function0<Unit>,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )

            0 -> PassCard(
                first as BelbenorPassItemUi,
                second as DeferredCallback,
                third as DeferredCallback,
                p1 as Composer,
                updateChangedFlags(9),
            )

            4 -> CampsiteSearchUtils.showSearch(
                first as String,
                second as Function0<Unit>,
                third as PasswordResetViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )

            14 -> Unit

            15 -> Unit

            20 -> Unit

            11 -> Unit

            1 -> {
                // Captured order matters: first is the view model, second becomes userName, and
                // third becomes accountId. Swapping the two strings at construction would store
                // each in the other field without any error.
                val vm = first as ConfigurationViewModel
                val userName = second as String
                val accountId = third as String
                // MutableStateFlow.update retries the copy in a compare-and-set loop, so a
                // concurrent change to configState is not overwritten. The copy clears loading,
                // error and result, enables editing, and keeps every field not named here.
                vm.configState.update {
                    it.copy(
                        isLoading = false,
                        userName = userName,
                        error = null,
                        canEdit = true,
                        accountId = accountId,
                        result = null,
                    )
                }
            }

            23 -> Unit

            19 -> Unit

            // Both second and third are cast to FavoritesClickHandler, so they reach renderLabel
            // in captured order, after the String label in first.
            18 -> ItemComponents.renderLabel(
                first as String,
                second as FavoritesClickHandler,
                third as FavoritesClickHandler,
                p1 as Composer,
                updateChangedFlags(1),
            )

            21 -> EventFormScreen.EventScreen(
                first as VenueReservationViewModel,
                second as VenueBookArgsProvider,
                third as VenueBookArgsProvider,
                p1 as Composer,
                updateChangedFlags(9),
            )

            // Kinds 10 and 24 share a shape: a model, a no-argument click lambda and a Modifier,
            // in that captured order.
            24 -> LotteryScreens.LotteryDetailCard(
                first as Lottery,
                second as Function0<Unit>,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(9),
            )

            else -> LotteryScreens.LabelValueRow(
                first as String,
                second as String,
                third as ThemeColors,
                p1 as Composer,
                updateChangedFlags(1),
            )
        }
    }
}
