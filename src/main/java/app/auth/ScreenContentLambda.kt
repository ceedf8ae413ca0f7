/*
 * Chooses between two composable screens by an integer kind and passes them a UI state and ten
 * stored callbacks. Every stored value is typed only as Any or a function type and is cast when
 * invoked, so the caller must supply values that match the kind; otherwise invocation throws
 * ClassCastException.
 */
package app.auth

import androidx.compose.runtime.Composable
import app.actions.UiActionRunner
import app.auth.nav.NavActionLambda
import app.search.ui2.SearchContent
import sequences.ActionInvoker
import app.norrovan.PermitDetailsActions
import app.norrovan.PermitDetailsLinkLambda
import app.norrovan.PermitDetailsMenuActions
import app.norrovan.LorroVioDetailsUiState
import app.ui2.PhoneNumberContent

/**
 * Kind 0 renders PhoneNumberContent and any other value renders SearchContent. Which constructor
 * argument reaches which parameter depends only on its position.
 */
internal class ScreenContentLambda(
    private val uiState: Any,
    private val onBackClick: Function0<*>,
    private val onNext: Function<*>,
    private val onEdit: Function<*>,
    private val onSelect: Function<*>,
    private val onDismiss: Function<*>,
    private val onSubmit: Function1<*, *>,
    private val onChange: Function0<*>,
    private val onRetry: Function<*>,
    private val onClose: Function0<*>,
    private val changedFlags: Int,
    private val kind: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Kind 0 expects uiState to be a SignupUiState, and every other kind expects a
        // LorroVioDetailsUiState.
        when (kind) {
            0 ->
                PhoneNumberContent(
                    uiState as SignupUiState,
                    onBackClick as NavActionLambda,
                    onNext as SignUpFormCallback,
                    onEdit as SignUpFormCallback,
                    onSelect as SignUpFormCallback,
                    onDismiss as SignUpFormCallback,
                    onSubmit as SignUpFormCallback,
                    onChange as UiActionRunner,
                    onRetry as NavActionLambda,
                    onClose as NavActionLambda
                )
            else ->
                SearchContent(
                    uiState as LorroVioDetailsUiState,
                    onBackClick as PermitDetailsActions,
                    onNext as PermitDetailsMenuActions,
                    onEdit as PermitDetailsMenuActions,
                    onSelect as PermitDetailsActions,
                    onDismiss as PermitDetailsActions,
                    onSubmit as MultiCaseLambda,
                    onChange as PermitDetailsMenuActions,
                    onRetry as PermitDetailsLinkLambda,
                    onClose as ActionInvoker
                )
        }
    }
}
