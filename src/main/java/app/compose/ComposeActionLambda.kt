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
import app.cyravia.CampsiteRepository
import app.clicks.ItemClickHandler
import app.collectors.CollectorBlock
import app.content.ContentLambda
import app.coroutines2.ViewTicketViewModel
import search.FavoriteSectionsKt
import app.weldanex.ViewModelActionCallback
import sequences.ActionInvoker
import app.lottery.ui.LotteryScreens
import app.navigation.NavActionHandler
import app.pass4.PassReservationDetail
import app.password.PasswordViewModel
import app.passwordreset.PasswordResetViewModel
import app.permit.PermitModel
import app.permit2.PermitSearchViewModel
import app.progress.ProgressState
import app.rating.RatingComponentsKt
import app.reservation3.VenueBookArgsProvider
import app.reservation3.VenueReservationViewModel
import app.screens.ResultScreens
import app.reviews2.ReviewVoteAction
import app.search.compose.SearchActions
import app.search.compose.SearchResultsCardModel
import app.search.ui2.FilterScreenKt
import app.search.ui2.PermitComposables
import app.search.ui2.ReservationScreens
import app.search.ui2.SearchContent
import app.search.ui2.SearchScreenContent
import app.search.ui2.SearchThemeHost
import forgotpassword.SignUpViewModel
import app.slots.ContentSlot
import app.theme.ThemeColors
import app.lorrovio.landing.LorroVioCardUiModel
import app.ui2.CalendarScreens
import app.ui2.CampsiteSearchUtils
import app.ui2.DatePickerScreens
import app.ui2.EventFormScreen
import app.ui2.ExploreContentKt
import app.ui2.ExploreScreenKt
import app.ui2.MapGesturesUtil
import app.ui2.NoticeComposables
import app.ui2.PermitScreens
import app.ui2.Preconditions
import app.ui4.UiActionRunner
import app.webview.WebViewRequest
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
    /**
     * The changed argument is discarded. Only kind decides which body runs.
     */
    constructor(first: Any?, second: Any?, third: Any?, changed: Int, kind: Int) : this(first, second, third, kind)

    /**
     * Kinds 0 through 24 each have a branch. Any other value, including negatives, falls through
     * to LabelValueRow. p2 is never read. Each slot is cast to the type its branch expects, so a
     * kind paired with slots of other types fails with ClassCastException when invoked, not when
     * constructed.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            9 -> ResultScreens.ResultContent(
                first as PassReservationDetail,
                second as ViewModelActionCallback,
                third as ViewModelActionCallback,
                p1 as Composer,
                updateChangedFlags(9),
            )

            5 -> DatePickerScreens.ViewModelHost(
                first as DatePickerViewModel,
                second as PickerAction,
                third as PickerAction,
                p1 as Composer,
                updateChangedFlags(9),
            )

            // This Function1<Any, Unit> cast is unchecked because generic arguments are erased.
            // Any one-argument function passes, and a parameter-type mismatch surfaces only when
            // it is called.
            22 -> CalendarScreens.renderViewModelScreen(
                first as NavActionLambda,
                second as Function1<Any, Unit>,
                third as SignUpViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )

            12 -> FilterScreenKt.showFilterChip(
                first as String,
                second as SearchActions,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )

            13 -> FilterScreenKt.showRemovableChip(
                first as String,
                second as Function0<Unit>,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )

            2 -> MapGesturesUtil.gesturesRoute(
                first as NavActionHandler,
                second as NavActionHandler,
                third as PasswordViewModel,
                p1 as Composer,
                updateChangedFlags(1),
            )

            6 -> NoticeComposables.showScreen(
                first as CampsiteRepository,
                second as ActionInvoker,
                third as DispatchLambda,
                p1 as Composer,
                updateChangedFlags(9),
            )

            // Unlike the composable branches, p1 here must be a Float, not a Composer. Each
            // invocation launches a new coroutine in the given scope and returns before
            // CollectorBlock runs, so repeated calls can overlap.
            8 -> {
                val coroutineScope = first as CoroutineScope
                val progress = second as ProgressState
                val permit = third as PermitModel
                val alpha = p1 as Float
                coroutineScope.launch {
                    CollectorBlock(alpha, progress, permit)
                }
            }

            16 -> ReservationScreens.ResultsScreen(
                first as String,
                second as ViewTicketViewModel,
                third as UiActionRunner,
                p1 as Composer,
                updateChangedFlags(65),
            )

            3 -> ExploreScreenKt.OnLifecycleEvent(
                first as androidx.lifecycle.o_2,
                second as androidx.lifecycle.w_2,
                third as Function0<Unit>,
                p1 as Composer,
                updateChangedFlags(7),
            )

            17 -> RatingComponentsKt.reviewItem(
                first as RatingReview,
                second as ReviewVoteAction,
                third as ReviewVoteAction,
                p1 as Composer,
                updateChangedFlags(513),
            )

            7 -> PermitScreens.ProvideLocals(
                first as PermitModel,
                second as ContentSlot,
                third as ContentLambda,
                p1 as Composer,
                updateChangedFlags(385),
            )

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

            14 -> SearchThemeHost.render(
                first as SearchResultsCardModel,
                second as ItemClickHandler,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(9),
            )

            15 -> SearchScreenContent.showSuggestionItem(
                first as SearchSuggestItemData,
                second as String,
                third as ItemClickHandler,
                p1 as Composer,
                updateChangedFlags(9),
            )

            20 -> FavoriteSectionsKt.FavoriteGroupSection(
                first as FavoriteGroup,
                second as ItemClickHandler,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(9),
            )

            11 -> SearchContent(
                first as PermitSearchViewModel,
                second as ActionInvoker,
                third as DispatchLambda,
                p1 as Composer,
                updateChangedFlags(9),
            )

            // Both arguments are ignored. Only the captured view model and strings are used, so
            // this branch needs no Composer and can be invoked outside composition.
            1 -> {
                val vm = first as ConfigurationViewModel
                val userName = second as String
                val accountId = third as String
                // update may run this copy more than once under contention, so it must stay
                // side-effect free. It always clears error and result and sets canEdit, replacing
                // whatever the previous state held in those fields.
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

            // Same erased-generic caveat: any zero-argument function passes this cast regardless
            // of its return type.
            23 -> Preconditions.ViewModelScreen(
                first as String,
                second as (() -> Unit),
                third as WebViewRequest,
                p1 as Composer,
                updateChangedFlags(1),
            )

            19 -> ExploreContentKt.ExploreContent(
                first as JalmeRelDatesViewModel,
                second as ActivityCallback,
                third as ActivityCallback,
                p1 as Composer,
                updateChangedFlags(9),
            )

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
