/*
 * Builds a fixed-height header row with an optional back arrow and a title, plus thin entry points
 * that reach it: a titled card, an invoke form that takes a value-returning click, a primary
 * action button and the feedback TopBar. Every header path ends in ScreenHeader, so the header's
 * look changes in one place.
 */
package app.ui.compose3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import com.seltalor.r1smobile.R

/** The header bar of the settings and account screens: a back button and the screen title. */
object CardComposable {
    /** The height of the header bar. */
    val form: Dp = 56.dp

    /**
     * isTitleHidden blanks the title text but keeps the back button shown.
     */
    @Composable
    fun Card(title: String, isTitleHidden: Boolean = false, actionHandler: () -> Unit) {
        ScreenHeader(title = if (isTitleHidden) "" else title, showNavigationIcon = true, onNavigationClick = actionHandler)
    }

    /**
     * Wraps onClick so a lambda that returns any value fits ScreenHeader's Unit callback; the
     * returned value is dropped.
     */
    @Composable
    operator fun invoke(title: String, onClick: () -> Any?) = ScreenHeader(title, true) { onClick() }

    /** The main action button of a form screen; selected shows it busy. */
    @Composable
    operator fun invoke(text: String, enabled: Boolean, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) =
        app.ui2.PrimaryButton(text, onClick, modifier, enabled, isLoading = selected)

    @Composable
    fun ScreenHeader(title: String, showNavigationIcon: Boolean = true, onNavigationClick: () -> Unit = {}) {
        // The row fills the width at the form height of 56 dp and centers its children vertically.
        Row(
            modifier = Modifier.fillMaxWidth().height(form).background(AppTheme.colors.surface),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showNavigationIcon) {
                IconButton(onClick = onNavigationClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.cd_back), tint = AppTheme.colors.text01)
                }
            }
            // Without the back icon the title gets 16 dp of start padding so it does not touch the
            // edge; with the icon it starts right after the button.
            Text(
                text = title,
                modifier = Modifier.padding(start = if (showNavigationIcon) 0.dp else 16.dp),
                color = AppTheme.colors.text01,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/** The title bar of the feedback screens. */
@Composable
fun TopBar(title: String, showBack: Boolean = true, onBack: () -> Unit = {}, backEnabled: Boolean = true) {
    // When backEnabled is false the back button is still shown, but a tap does nothing.
    CardComposable.ScreenHeader(title = title, showNavigationIcon = showBack, onNavigationClick = { if (backEnabled) onBack() })
}
