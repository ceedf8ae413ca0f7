/*
 * Packs many two-argument function values into one class: the integer kind picks which composable
 * or handler invoke calls, and five captured slots hold that target's fixed arguments. invoke
 * casts each slot to the type its target expects and passes arg1 as the composer. UI kinds also
 * pass a value from updateChangedFlags and return Unit. Kind 3 instead passes both invoke
 * arguments, as an error and a throwable, to onPurchaseLogError and returns its result. Callers
 * must fill the slots in the order the chosen kind casts them; a mismatch throws
 * ClassCastException only when invoke runs.
 */
package app.actions4

import android.content.Context
import app.account.AccountViewModel
import app.account.callbacks.CampsiteNavigation
import app.auth.nav.NavActionLambda
import app.availability.alerts.FilterLabelContext
import app.callbacks2.LambdaDispatcher
import app.cards.CardItem
import app.composition.UiComposer
import app.composition.updateChangedFlags
import payment.DispatchLambda
import app.layout.LayoutModifier
import login.LoginViewModel
import app.lottery.ui.DateSelectionViewModel
import app.navigation.AppNavigator
import app.notifications.AvailNotificationsNavigation
import app.rating.ratingSummary
import app.reservation2.ShowRatesEvent
import app.reviews2.CampgroundUiEvent
import app.reviews2.RatingsReviewViewModel
import app.reviews2.ReviewScreen
import app.reviews2.ReviewSubmitLambda
import app.screens.PassDetailContent
import app.screens.SuggestionItem
import app.screens.ViewModelScreen
import app.search.suggest.ActivityAction
import app.search.suggest.DeferredSearchLambda
import app.lorrovio.detail.UiActionDispatcher
import app.ui.viewmodel.MfaViewModel
import app.ui2.JalmeRelItem
import app.ui2.BindViewModel
import app.ui2.FingerprintSettingsScreen
import app.ui2.LotteryScreen
import app.ui2.VersionFooter
import app.ui2.showAuthScreen
import venuedetails.VenueDetailsClickAction
import app.venuedetails.VenueDetailsNavigation
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.JalmeRelDetail
import com.seltalor.r1smobile.model.RatingSummaryResponse
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.SearchSuggestItemData
import com.seltalor.r1smobile.utilities.onPurchaseLogError

// Union actions in one class.
class ScreenActionLambda(
    val kind: Int,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Puts onAction into captured4, ignores the unused parameter and takes kind last, so slot
     * order matches the primary constructor.
     */
    constructor(
        captured1: Any?,
        captured2: Any?,
        captured3: Any?,
        onAction: Function<*>,
        captured5: Any?,
        unused: Int,
        kind: Int
    ) : this(kind, captured1 = captured1, captured2 = captured2, captured3 = captured3, captured4 = onAction, captured5 = captured5)

    /**
     * Fixes kind to 3, and its parameter order matches the casts in the kind 3 branch: context,
     * list, item, string, flag.
     */
    constructor(context: Context, list: List<String>, item: SearchResultItemData, data5: String, flag: Boolean?) : this(3, captured1 = context, captured2 = list, captured3 = item, captured4 = data5, captured5 = flag)

    /**
     * Kinds 0 to 10 are matched explicitly; any other value, negatives included, falls through to
     * ViewModelScreen. Only kind 3 reads arg2.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (kind) {
        // Passes 1 to updateChangedFlags, as most kinds do; kinds 1, 2 and 4 pass 9, and kind 9
        // passes 65.
        0 -> { VersionFooter(captured1 as ShowRatesEvent?, captured2 as ShowRatesEvent?, captured3 as ShowRatesEvent?, captured4 as ShowRatesEvent?, captured5 as CardItem?, arg1 as UiComposer?, updateChangedFlags(1)); Unit }
        // Because of erasure, the casts to Function0, Function1 and Function3 check only the
        // function arity interface, not the Unit or Any? type arguments, so a wrong lambda fails
        // only when it is called.
        1 -> { PassDetailContent(captured1 as AvailNotificationsNavigation?, captured2 as Function0<Unit>, captured3 as Function3<Any?, Any?, Any?, Unit>, captured4 as Function1<Any?, Unit>, captured5 as Function1<Any?, Unit>, arg1 as UiComposer?, updateChangedFlags(9)); Unit }
        // captured1 and captured2 use non-null casts, so a null in either slot throws instead of
        // reaching SuggestionItem.
        2 -> { SuggestionItem(captured1 as SearchSuggestItemData, captured2 as String, captured3 as DispatchLambda?, captured4 as ActivityAction?, captured5 as DeferredSearchLambda?, arg1 as UiComposer?, updateChangedFlags(9)); Unit }
        // Unlike the other kinds, this returns whatever onPurchaseLogError returns, and the first
        // three slots must be non-null.
        3 -> onPurchaseLogError(captured1 as Context, captured2 as List<String>, captured3 as SearchResultItemData, captured4 as String, captured5 as Boolean?, arg1 as ApiError?, arg2 as Throwable?)
        4 -> { ratingSummary(captured1 as RatingSummaryResponse, captured2 as Int?, captured3 as String?, captured4 as LambdaDispatcher?, captured5 as CampgroundUiEvent?, arg1 as UiComposer?, updateChangedFlags(9)); Unit }
        5 -> { ReviewScreen(captured1 as String?, captured2 as String?, captured3 as String?, captured4 as ReviewSubmitLambda?, captured5 as RatingsReviewViewModel?, arg1 as UiComposer?, updateChangedFlags(1)); Unit }
        // captured1, captured3 and captured4 must be non-null here, or the casts throw.
        6 -> { JalmeRelItem(captured1 as JalmeRelDetail, captured2 as FilterLabelContext?, captured3 as Function0<Unit>, captured4 as Function0<Unit>, captured5 as LayoutModifier?, arg1 as UiComposer?, updateChangedFlags(1)); Unit }
        7 -> { FingerprintSettingsScreen(captured1 as NavActionLambda?, captured2 as NavActionLambda?, captured3 as CampsiteNavigation?, captured4 as AppNavigator?, captured5 as LoginViewModel?, arg1 as UiComposer?, updateChangedFlags(1)); Unit }
        8 -> { showAuthScreen(captured1 as LayoutModifier?, captured2 as String?, captured3 as NavActionLambda?, captured4 as NavActionLambda?, captured5 as AccountViewModel?, arg1 as UiComposer?, updateChangedFlags(1)); Unit }
        9 -> { BindViewModel(captured1 as String?, captured2 as VenueDetailsNavigation?, captured3 as VenueDetailsClickAction?, captured4 as VenueDetailsClickAction?, captured5 as VenueDetailsClickAction?, arg1 as UiComposer?, updateChangedFlags(65)); Unit }
        10 -> { LotteryScreen(captured1 as LayoutModifier?, captured2 as Function0<Unit>, captured3 as Function1<Any?, Unit>, captured4 as Function0<Unit>, captured5 as DateSelectionViewModel?, arg1 as UiComposer?, updateChangedFlags(1)); Unit }
        else -> { ViewModelScreen(captured1 as String?, captured2 as NavActionLambda?, captured3 as UiActionDispatcher?, captured4 as AppNavigator?, captured5 as MfaViewModel?, arg1 as UiComposer?, updateChangedFlags(1)); Unit }
    }
}
