/*
 * Supplies one of two fixed button labels as a row-scoped composable function. Type 0 gives an OK
 * label in default styling, and any other type gives a cancel label in the link color at 13 sp.
 */
package app.booking.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.actions.invokeComposable
import com.seltalor.r1smobile.R

internal class ButtonLabelContent(
    private val type: Int
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Scope and changed are not read, so the label depends only on type.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = invokeComposable(composer) {
        when (type) {
            0 -> Text(stringResource(R.string.ok_button))
            else -> {
                Text(
                    text = stringResource(R.string.cancel_button_label),
                    color = AppTheme.colors.link,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }

    /**
     * These are shared instances that callers can reuse without building a new one. minusLabel
     * yields the OK label and stepperLabel yields the cancel label.
     */
    companion object {
        @JvmField
        val minusLabel = ButtonLabelContent(0)

        @JvmField
        val stepperLabel = ButtonLabelContent(1)
    }
}
