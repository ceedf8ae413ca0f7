/*
 * Shows the localized cancel string as a text-button label, in the theme's link colour at 13 sp
 * and medium weight. The RowScope parameter matches the receiver of a button's content lambda.
 */
package app.availability

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeProvider
import com.seltalor.r1smobile.R

object TextButtonLabel {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        Text(
            text = stringResource(R.string.cancel_button_label),
            color = ThemeProvider.typography.current.link,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
