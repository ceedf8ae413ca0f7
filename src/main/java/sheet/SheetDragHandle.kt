/*
 * Draws a 32 by 4 dp bar in the theme's border colour with 2 dp rounded corners, padded above and
 * below by the small spacing.
 */
package sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.Dimens

/** The grip at the top of a bottom sheet. */
@Composable
fun SheetDragHandle(dimens: Dimens) {
    // A 2 dp radius on a 4 dp high bar makes both ends fully round.
    Box(
        Modifier
            .padding(vertical = dimens.spacingSmall)
            .size(width = 32.dp, height = 4.dp)
            .background(AppTheme.colors.border, RoundedCornerShape(2.dp)),
    )
}
