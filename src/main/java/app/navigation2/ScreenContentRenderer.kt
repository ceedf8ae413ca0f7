/*
 * Wraps one of three screen calls in a (Composer, Int) -> Unit value that Compose can run later.
 * Each public constructor sets a kind and packs its arguments into the same shared fields. The
 * invoke method casts those fields back and calls the screen for that kind: an account form, a
 * permit detail screen, or an email code check screen. A field such as screenState holds a
 * Modifier for kinds 0 and 2 but PermitDetailActions for kind 1. Any change to a constructor's
 * field mapping must therefore be mirrored in the matching casts in invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.account.CheckEmailCodeUiState
import app.account.CodeFieldUpdater
import app.auth.CheckEmailCodeHelper
import app.auth.nav.NavActionLambda
import app.listeners.PermitDetailListener
import app.permit.ui.PermitDetailAction
import app.permit.ui.PermitDetailActions
import app.permit.ui.PermitDetailsViewModel
import app.lorrovio.detail.UiActionDispatcher
import app.ui2.AccountForms
import app.ui2.AuthScreens
import app.ui2.PermitDetailScreens

class ScreenContentRenderer private constructor(
    private val kind: Int,
    private val mode: Any?,
    private val route: String,
    private val screenState: Any?,
    private val dialogState: Any?,
    private val onBack: Function<*>,
    private val onSave: Function<*>,
    private val onDelete: Function<*>,
    private val onSelect: Function<*>,
    private val onOpen: Function<*>
) : (Composer, Int) -> Unit {

    /**
     * Keeps the modifier in screenState and the alignment in dialogState; changed is accepted but
     * not stored.
     */
    constructor(
        navController: NavHostController,
        route: String,
        modifier: Modifier,
        alignment: Alignment,
        onBack: (Any?) -> Any?,
        onSave: (Any?) -> Any?,
        onDelete: (Any?) -> Any?,
        onSelect: (Any?) -> Any?,
        onOpen: (Any?) -> Any?,
        changed: Int
    ) : this(0, navController, route, modifier, alignment, onBack, onSave, onDelete, onSelect, onOpen)

    /**
     * Keeps the view model in mode; the remaining arguments go into the fields of their own name.
     */
    constructor(
        route: String,
        viewModel: PermitDetailsViewModel,
        screenState: PermitDetailActions,
        dialogState: PermitDetailAction,
        onBack: PermitDetailAction,
        onSave: PermitDetailActions,
        onDelete: PermitDetailActions,
        onSelect: PermitDetailListener,
        onOpen: PermitDetailAction,
        changed: Int
    ) : this(1, viewModel, route, screenState, dialogState, onBack, onSave, onDelete, onSelect, onOpen)

    /**
     * Keeps uiState in mode and the modifier in screenState, which invoke passes as the screen's
     * last regular argument.
     */
    constructor(
        uiState: CheckEmailCodeUiState,
        route: String,
        dialogState: CheckEmailCodeHelper,
        onBack: CodeFieldUpdater,
        onSave: CodeFieldUpdater,
        onDelete: CodeFieldUpdater,
        onSelect: UiActionDispatcher,
        onOpen: NavActionLambda,
        modifier: Modifier,
        changed: Int
    ) : this(2, uiState, route, modifier, dialogState, onBack, onSave, onDelete, onSelect, onOpen)

    /**
     * The changed argument is not forwarded; each branch passes its own fixed flags through
     * updateChangedFlags together with the composer it received.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // The private constructor is reachable only through the public ones inside this class,
            // so kind 0 always carries the types cast here.
            0 -> AccountForms.showAccountForm(
                mode as NavHostController,
                route,
                screenState as Modifier,
                dialogState as Alignment,
                onBack as (Any?) -> Any?,
                onSave as (Any?) -> Any?,
                onDelete as (Any?) -> Any?,
                onSelect as (Any?) -> Any?,
                onOpen as (Any?) -> Any?,
                composer,
                updateChangedFlags(9)
            )
            // Here the route comes first, before the view model, unlike the order used by the
            // other two screens.
            1 -> PermitDetailScreens.PermitDetailScreen(
                route,
                mode as PermitDetailsViewModel,
                screenState as PermitDetailActions,
                dialogState as PermitDetailAction,
                onBack as PermitDetailAction,
                onSave as PermitDetailActions,
                onDelete as PermitDetailActions,
                onSelect as PermitDetailListener,
                onOpen as PermitDetailAction,
                composer,
                updateChangedFlags(65)
            )
            else -> AuthScreens.CheckEmailCodeScreen(
                mode as CheckEmailCodeUiState,
                route,
                dialogState as CheckEmailCodeHelper,
                onBack as CodeFieldUpdater,
                onSave as CodeFieldUpdater,
                onDelete as CodeFieldUpdater,
                onSelect as UiActionDispatcher,
                onOpen as NavActionLambda,
                screenState as Modifier,
                composer,
                updateChangedFlags(1)
            )
        }
    }
}
