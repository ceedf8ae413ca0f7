package app.booking.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeProvider
import app.theme.R1SColors

/**
 * Label for a dialog button: type 0 shows plain text, and any other type shows 13 sp link-coloured
 * text.
 */
internal class ButtonLabelContent(
    private val type: Int
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (type) {
            0 -> Text(stringResource(2131952691, composer, 0))
            else -> {
                Text(
                    text = stringResource(2131951930, composer, 0),
                    color = (composer.consume(ThemeProvider.typography) as R1SColors).link,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }

    /**
     * Shared instances, so callers reuse these two labels rather than building new ones.
     */
    companion object {
        val cancelButton = ButtonLabelContent(0)
        val confirmButton = ButtonLabelContent(1)
    }
}
