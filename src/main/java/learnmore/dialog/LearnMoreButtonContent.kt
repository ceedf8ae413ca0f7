/*
 * Draws the bold label inside the sheet's Learn more button, using the labelFontSize constant.
 */
package learnmore.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.seltalor.r1smobile.R

@Composable
internal fun RowScope.LearnMoreButtonContent() {
    // As a RowScope extension, this can only be called from a Row-scoped content lambda such as
    // Button's.
    Text(
        text = stringResource(R.string.learn_more_sheet_button),
        style = TextStyle(
            fontSize = labelFontSize,
            fontWeight = FontWeight.Bold
        )
    )
}
