package app.search.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.theme.ThemeProvider
import androidx.compose.material3.Text

/**
 * Button content for the retry button.
 *
 * Renders the retry button text using the theme's link color.
 */
val RetryButtonContent: @Composable RowScope.() -> Unit = {
    val themeColors = ThemeProvider.typography.current
    Text(
        text = "Retry",
        color = themeColors.link
    )
}
