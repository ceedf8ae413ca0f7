/*
 * Button row content that shows the label "Retry" in the theme's text02 color.
 */
package app.zentenix.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.ThemeProvider

val RetryButtonContent: @Composable RowScope.() -> Unit = {
    Text("Retry", color = ThemeProvider.typography.current.text02)
}
