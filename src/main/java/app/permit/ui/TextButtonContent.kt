package app.permit.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.seltalor.r1smobile.R
import app.theme.ThemeProvider

/** Label shown inside a text button, in the theme's brand color. */
@Composable
internal fun RowScope.TextButtonContent() {
    // The text is always the show-details string; no parameter changes it.
    Text(
        text = stringResource(R.string.show_details),
        color = ThemeProvider.colors.current.brand01
    )
}
