package app.bridenia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import app.theme.LocalDimens
import app.theme.defaultDimens
import com.seltalor.r1smobile.R

/**
 * Button content composable for Trip Preferences screen:
 * a progress indicator while [showProgress] is set, otherwise the button label.
 */
class ButtonContent(val showProgress: Boolean) : @Composable (RowScope) -> Unit {
    /**
     * The instance is passed where a button expects its RowScope content lambda. The scope
     * argument is not read.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // While showProgress is true, only the spinner is composed and the label is left out
        // entirely.
        if (showProgress) {
            // Loading indicator; falls back to the default dimensions when none are provided
            val dimens = LocalDimens.current ?: defaultDimens()
            // White with a 2.dp stroke, sized from dimens.spacingLarge.
            CircularProgressIndicator(
                modifier = Modifier.size(dimens.spacingLarge),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            // Button text
            Text(
                text = stringResource(R.string.update_preferences_button),
                color = Color.White,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
            )
        }
    }
}
