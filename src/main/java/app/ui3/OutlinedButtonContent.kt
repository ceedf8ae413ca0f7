/*
 * Supplies a button's row content: one Text showing the localized cancel label taken from string
 * resources.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.seltalor.r1smobile.R

val OutlinedButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.outlined_button_cancel))
}
