/*
 * Supplies the text inside three kinds of button as shared content objects. Each object shows one
 * localized string. A private kind, fixed at construction, picks which string. The private
 * constructor means the companion's three instances are the only ones. Invoking an instance with a
 * composer either skips, when the flags and composer allow it, or runs the content. The content
 * reads the string resource and shows it as Text.
 */
package app.reservation.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.seltalor.r1smobile.R.string

class ButtonTextContent private constructor(
    private val kind: Kind
) : Function3<RowScope, Composer, Int, Unit> {

    private enum class Kind {
        BUTTON,
        OUTLINED,
        OUTLINED_ALT
    }

    /**
     * The RowScope receiver is not used. Only the composer and the changed flags affect the
     * result.
     */
    override fun invoke(
        button: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Skips the content when nothing changed since the last composition
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Keeps the text emitted last time and returns without reading the string resource
            // again.
            composer.skipToGroupEnd()
            return
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * invoke casts this lambda to a (Composer, Int) function and always calls it with 0 as its
     * changed flags, not the caller's value.
     */
    private val content: @Composable () -> Unit = {
        when (kind) {
            Kind.BUTTON -> {
                var localizedString = stringResource(string.action_retry)
                Text(localizedString)
            }

            Kind.OUTLINED -> {
                var localizedString2 = stringResource(string.cancel)
                Text(localizedString2)
            }

            Kind.OUTLINED_ALT -> {
                var localizedString3 = stringResource(string.directions)
                Text(localizedString3)
            }
        }
    }

    companion object {
        val BUTTON = ButtonTextContent(Kind.BUTTON)
        val OUTLINED_BUTTON = ButtonTextContent(Kind.OUTLINED)
        val OUTLINED_BUTTON_ALT = ButtonTextContent(Kind.OUTLINED_ALT)

        /**
         * These are Java-visible static aliases of the three instances above, not new objects.
         */
        @JvmField val first = BUTTON
        @JvmField val second = OUTLINED_BUTTON
        @JvmField val third = OUTLINED_BUTTON_ALT
    }
}
