/*
 * Wraps composables from several screens as lambdas that take a Composer. Each class stores a
 * call's arguments and its changed flags. invoke passes them on with bit 0 of the flags set
 * through updateChangedFlags, which makes the callee recompose rather than be skipped. The Int
 * passed to invoke is never read, so the flags stay as they were at construction.
 */
package payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.card.CardNumberField
import sequences.ActionInvoker
import app.auth.Callback
import app.actions.UiActionRunner
import app.auth.nav.NavActionLambda
import app.callbacks2.LambdaDispatcher
import app.coroutines2.ViewTicketState
import app.passwordreset.PasswordResetUiState
import app.search.compose.SearchActions
import app.lorrovio.detail.UiActionDispatcher
import app.ui.viewmodel.MfaBackupUiState
import app.ui2.CalendarScreens
import app.ui2.PaymentCardItems
import app.ui2.RateSelector
import app.ui2.groupHeader
import app.recarea.GatewayComponents
import app.search.ui2.ReservationScreens
import app.search.ui2.SitePassComponents
import app.search.ui2.TenDigitCodeScreen
import app.search.ui2.showSearchBar
import forgotpassword.ForgotPasswordActions
import forgotpassword.ForgotPasswordUiState

// ---- CardNumberField ----
class ScreenContentLambda(
    val cardNumberField: CardNumberField,
    val onFieldClick: Callback,
    val nameOnCardLabel: String,
    val modifier: Modifier,
    val changedFlags: Int
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Forwards the card number field, click callback, label and modifier unchanged, in the
        // callee's positional order.
        PaymentCardItems.CardNumberField(cardNumberField, onFieldClick, nameOnCardLabel, modifier, composer, updateChangedFlags(changedFlags or 1))
    }
}

// ---- DropdownMenuField ----
class DropdownMenuFieldLambda(
    val selectedValue: String,
    val options: ArrayList<String>,
    val onOptionSelected: (String) -> Unit,
    val placeholder: String,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Named arguments bind each captured value to its parameter, so the call does not depend
        // on positional order.
        PaymentCardItems.DropdownMenuField(
            selectedValue = selectedValue,
            options = options,
            onOptionSelected = onOptionSelected,
            placeholder = placeholder,
            composer = composer,
            changedFlags = updateChangedFlags(changedFlags or 1)
        )
    }
}


// ---- PasswordResetForm (from RateSelector) ----
class PasswordResetFormLambda(
    val uiState: PasswordResetUiState,
    val onPasswordChange: (String) -> Unit,
    val onConfirmPasswordChange: (String) -> Unit,
    val onSubmitClick: () -> Unit,
    val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Passes the whole reset state along with the three callbacks; only the flags are altered
        // on the way.
        RateSelector.PasswordResetForm(
            uiState = uiState,
            onPasswordChange = onPasswordChange,
            onConfirmPasswordChange = onConfirmPasswordChange,
            onSubmitClick = onSubmitClick,
            composer = composer,
            changedFlags = updateChangedFlags(flags or 1)
        )
    }
}

// ---- SearchField ----
class SearchFieldLambda(
    val query: String,
    val onQueryChange: Callback,
    val onSearch: ActionInvoker,
    val modifier: Modifier,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // onQueryChange is a Callback and onSearch an ActionInvoker; both are handed over as
        // stored.
        SitePassComponents.SearchField(query, onQueryChange, onSearch, modifier, composer, updateChangedFlags(changedFlags or 1))
    }
}

// ---- DetailIconRow ----
class DetailIconRowLambda(
    val scrimOpacity: String,
    val onDateClick: UiActionRunner,
    val modifier: Modifier,
    val onRenew: String,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Arguments go in declaration order, so the String fields scrimOpacity and onRenew fill
        // the callee's first and fourth slots.
        GatewayComponents.DetailIconRow(scrimOpacity, onDateClick, modifier, onRenew, composer, updateChangedFlags(changedFlags or 1))
    }
}

// ---- showSearchBar ----
class SearchBarLambda(
    val searchText: String,
    val onChanged: SearchActions,
    val onCancelAction: SearchActions,
    val modifier: Modifier,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // The change and cancel handlers share the SearchActions type and are passed in that
        // order. Swapping them here would swap their roles in the search bar without any type
        // error.
        showSearchBar(searchText, onChanged, onCancelAction, modifier, composer, updateChangedFlags(changedFlags or 1))
    }
}

// ---- ResultsContent ----
class ResultsContentLambda(
    val uiState: ViewTicketState,
    val onPageChanged: (Function1<String, Unit>),
    val onBack: (Function0<Unit>),
    val onRefresh: (Function0<Unit>),
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // The callee receives onBack and onRefresh before onPageChanged, which differs from the
        // constructor's order. When adding or moving fields, wire them to the callee's parameter
        // positions, not to the constructor's order.
        ReservationScreens.ResultsContent(uiState, onBack, onRefresh, onPageChanged, composer, updateChangedFlags(changedFlags or 1))
    }
}

// ---- groupHeader ----
class GroupHeaderLambda(
    val query: String,
    val onQueryChanged: (Function1<String, Unit>),
    val onClear: (Function0<Unit>),
    val onSearch: (Function0<Unit>),
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Passes the query text and the change, clear and search handlers in constructor order.
        groupHeader(query, onQueryChanged, onClear, onSearch, composer, updateChangedFlags(changedFlags or 1))
    }
}

// ---- renderContent ----
class RenderContentLambda(
    val uiState: ForgotPasswordUiState,
    val minDate: NavActionLambda,
    val maxDate: ForgotPasswordActions,
    val offset: UiActionDispatcher,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // minDate, maxDate and offset are forwarded as the action objects they are, in declaration
        // order.
        CalendarScreens.renderContent(uiState, minDate, maxDate, offset, composer, updateChangedFlags(changedFlags or 1))
    }
}

// ---- CodeEntryContent ----
class CodeEntryContentLambda(
    val uiState: MfaBackupUiState,
    val configAccess: NavActionLambda,
    val onEventForward: LambdaDispatcher,
    val limitConfig: UiActionDispatcher,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, index: Int) {
        // Forwards uiState and the three handlers in declaration order.
        TenDigitCodeScreen.CodeEntryContent(uiState, configAccess, onEventForward, limitConfig, composer, updateChangedFlags(changedFlags or 1))
    }
}
