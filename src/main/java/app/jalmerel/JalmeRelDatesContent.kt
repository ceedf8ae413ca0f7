/*
 * Builds the date-picker activity's Compose content in two layers. Ordinal 1 (any non-zero value)
 * applies the theme, dark when the system dark setting is on, around a composable lambda that
 * wraps ordinal 0. Ordinal 0 renders ExploreContent with the activity's view model and the close
 * and apply callbacks.
 */
package app.jalmerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.seltalor.r1smobile.activities.jalmerel.dates.JalmeRelDatesComposeActivity
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import app.actions.invokeComposable
import app.theme.ThemeProvider
import app.ui2.ExploreContent

class JalmeRelDatesContent(
    private val activity: JalmeRelDatesComposeActivity,
    private val ordinal: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: reuse the previous content
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (ordinal) {
            // ActivityCallback ordinal 0 closes the screen; ordinal 1 returns the selected date.
            0 -> ExploreContent(
                activity.viewModel,
                ActivityCallback(activity, 0),
                ActivityCallback(activity, 1),
                composer,
                8
            )

            else -> invokeComposable(composer) { ThemeProvider.applyTheme(
                isDarkSystemEnabled(),
                composableLambdaInstance(332257431, true, JalmeRelDatesContent(activity, 0)),
                composer,
                48,
                0
            ) }
        }
    }
}
