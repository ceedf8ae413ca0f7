/*
 * Builds the sign-in prompt as a four-argument function that reads only its third argument, which
 * must be a Composer. It creates the route callbacks as NavActionLambda instances. The two
 * AuthHelper callbacks are remembered in separate replace groups, so they are reused until
 * authHelper changes. It then runs a composable lambda that passes all six callbacks and both
 * flags to SignInPromptContent, and always returns Unit.
 */
package app.auth.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.auth.helper.AuthHelper
import app.ui2.SignInPromptContent

class AuthScreenComposable(
    private val authHelper: AuthHelper,
    private val isLoading: Boolean,
    private val isEnabled: Boolean,
    private val navActions: NavActions
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(
        animatedContent: Any?,
        it: Any?,
        composerArg: Any?,
        changed: Any?
    ): Any? {
        // A third argument that is not a Composer throws ClassCastException here, before any
        // callback is built.
        val composer = composerArg as Composer
        val onSignIn = NavActionLambda(navActions, 0)
        val onSignUp = NavActionLambda(navActions, 1)
        // Helper actions are remembered and only rebuilt when the helper changes.
        composer.startReplaceGroup(1069310887)
        val guestChanged = composer.changed(authHelper)
        var rememberedGuest = composer.rememberedValue()
        // Composer.Empty marks a slot with nothing stored yet, so the first composition always
        // builds the action even when changed reports false.
        if (guestChanged || rememberedGuest === Composer.Empty) {
            rememberedGuest = AuthHelperAction(authHelper, 0)
            composer.updateRememberedValue(rememberedGuest)
        }
        val onContinueAsGuest = rememberedGuest as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1069312360)
        val closeChanged = composer.changed(authHelper)
        var rememberedClose = composer.rememberedValue()
        if (closeChanged || rememberedClose === Composer.Empty) {
            rememberedClose = AuthHelperAction(authHelper, 1)
            composer.updateRememberedValue(rememberedClose)
        }
        val onClose = rememberedClose as () -> Unit
        composer.endReplaceGroup()
        // Indices 2 and 3 open the Terms and Privacy legal routes.
        val onTerms = NavActionLambda(navActions, 2)
        val onPrivacy = NavActionLambda(navActions, 3)
        // The guest option shows when isLoading is set, the checkout wording when isEnabled is.
        val content: @Composable () -> Unit = {
            SignInPromptContent(onSignIn, onSignUp, onContinueAsGuest, onClose, onTerms, onPrivacy, isLoading, isEnabled)
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
        return Unit
    }
}
