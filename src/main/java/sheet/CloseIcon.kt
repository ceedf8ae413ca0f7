/*
 * Draws the close icon at the theme's close-icon size in the text01 colour. The localized close
 * string serves as its content description for accessibility services.
 */
package sheet

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.Dimens
import com.seltalor.r1smobile.R

/** The close mark of a bottom sheet's close button. */
@Composable
fun CloseIcon(dimens: Dimens) {
    Icon(Icons.Filled.Close, stringResource(R.string.close), Modifier.size(dimens.closeIconSize), tint = AppTheme.colors.text01)
}
