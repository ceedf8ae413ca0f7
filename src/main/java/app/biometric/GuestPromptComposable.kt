/*
 * Wraps a sign-in prompt as a callable object: the constructor captures the eight values, and each
 * invoke passes them unchanged, in the same order, to SignInPromptContent.
 */
package app.biometric

import androidx.compose.runtime.Composable
import app.auth.nav.NavActionLambda
import app.ui2.SignInPromptContent

class GuestPromptComposable(
    private val uiState: NavActionLambda,
    private val viewState: NavActionLambda,
    private val onContinueAsGuestClick: () -> Unit,
    private val onCloseClick: () -> Unit,
    private val theme: NavActionLambda,
    private val strings: NavActionLambda,
    private val showGuestOption: Boolean,
    private val showCloseButton: Boolean
) {
    /**
     * Must be called from a composable context, since invoking it emits the prompt's UI.
     */
    @Composable
    operator fun invoke() = SignInPromptContent(
        uiState,
        viewState,
        onContinueAsGuestClick,
        onCloseClick,
        theme,
        strings,
        showGuestOption,
        showCloseButton
    )
}
