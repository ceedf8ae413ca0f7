package app.auth.nav

import androidx.compose.runtime.Composer
import app.auth.helper.AuthHelper
import app.auth.screens.SignInPromptContent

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
        val composer = composerArg as Composer
        // Indices 0 and 1 navigate to "login" and "signup".
        val onSignIn = NavActionLambda(navActions, 0)
        val onSignUp = NavActionLambda(navActions, 1)
        // Helper actions are remembered and only rebuilt when the helper changes.
        composer.startReplaceGroup(1069310887)
        val termsChanged = composer.changed(authHelper)
        var rememberedTerms = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet, as on the first composition.
        if (termsChanged || rememberedTerms === Composer.Empty) {
            rememberedTerms = AuthHelperAction(authHelper, 0)
            composer.updateRememberedValue(rememberedTerms)
        }
        val onTerms = rememberedTerms as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(1069312360)
        val privacyChanged = composer.changed(authHelper)
        var rememberedPrivacy = composer.rememberedValue()
        if (privacyChanged || rememberedPrivacy === Composer.Empty) {
            rememberedPrivacy = AuthHelperAction(authHelper, 1)
            composer.updateRememberedValue(rememberedPrivacy)
        }
        val onPrivacy = rememberedPrivacy as () -> Unit
        composer.endReplaceGroup()
        // Despite their names, indices 2 and 3 open the Terms and Privacy legal routes.
        val onBack = NavActionLambda(navActions, 2)
        val onClose = NavActionLambda(navActions, 3)
        // isLoading is passed as isAuthenticating and isEnabled as authError.
        SignInPromptContent(
            onSignIn = onSignIn,
            onSignUp = onSignUp,
            onTerms = onTerms,
            onPrivacy = onPrivacy,
            onBack = onBack,
            onClose = onClose,
            isAuthenticating = isLoading,
            authError = isEnabled,
            composer = composer,
            changed = 0
        )
        return Unit
    }
}
