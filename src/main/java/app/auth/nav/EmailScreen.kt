/*
 * Renders the email status destination. It reads the "email" argument from the back stack entry
 * passed as the second parameter, uses an empty string when the arguments or the key are absent,
 * and composes EmailStatusScreen with the result.
 */
package app.auth.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.auth.screens.EmailStatusScreen

object EmailScreen : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        movableContent: Any?,
        it: Any?,
        composer: Any?,
        changed: Any?
    ): Any? {
        val emailEncoded = (it as NavBackStackEntry).arguments?.getString("email") ?: ""
        val content: @Composable () -> Unit = { EmailStatusScreen(emailEncoded) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }
}
