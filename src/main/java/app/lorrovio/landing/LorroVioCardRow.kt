/*
 * Draws one status line of a permit card as a centred row: a 16dp icon tinted iconTint, then the
 * text at 14sp in textColor, 8dp after the icon. Both colours come from the caller, so a status
 * can colour its icon and its text differently.
 */
package app.lorrovio.landing

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One status line of a permit card: the icon tinted [iconTint], then [text] in [textColor]. */
@Composable
fun LorroVioCardContent(@DrawableRes iconRes: Int, textColor: Color, iconTint: Color, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The content description is null, so screen readers skip the icon and read only the text
        // beside it.
        Icon(painterResource(iconRes), null, Modifier.size(16.dp), tint = iconTint)
        Text(text, Modifier.padding(start = 8.dp), color = textColor, fontSize = 14.sp)
    }
}
