/*
 * Supplies the label content for the reset button: the set-new-password string, drawn in the
 * brand01 colour read from LocalAppColors.
 */
package app.passwordreset

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors
import com.seltalor.r1smobile.R

internal val ResetButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.set_new_password), color = LocalAppColors.current.brand01)
}
