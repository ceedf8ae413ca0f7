/*
 * Draws two pieces of the account menu in Compose: a header with the holder's name and an optional
 * detail line, and tappable rows that each show an entry's icon and title. Both accept a null
 * modifier and fall back to a bare Modifier. Both then fill the width on the theme's surface
 * colour with 16 dp padding.
 */
package account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import menu.AccountMenuEntry

/** The top of the account menu: the account holder's name over a second line. */
@Composable
fun AccountHeader(name: String, detail: String?, modifier: Modifier?) {
    Column((modifier ?: Modifier).fillMaxWidth().background(AppTheme.colors.surface).padding(16.dp)) {
        Text(name, color = AppTheme.colors.text01, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        // An empty detail string is treated like null, so no blank second line is drawn.
        if (!detail.isNullOrEmpty()) {
            Text(detail, color = AppTheme.colors.text02, fontSize = 14.sp)
        }
    }
}

/** One row of the account menu; a tap runs [onClick]. */
@Composable
fun AccountMenuItem(item: AccountMenuEntry, onClick: () -> Unit, modifier: Modifier?) {
    // clickable comes before padding, so the whole padded row takes the tap, not only its content.
    Row(
        (modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick).background(AppTheme.colors.surface).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no content description, screen readers skip the icon and read only the title beside
        // it.
        Icon(painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(24.dp), tint = AppTheme.colors.iconColor)
        Text(stringResource(item.titleRes), modifier = Modifier.padding(start = 16.dp), color = AppTheme.colors.text01, fontSize = 16.sp)
    }
    // The divider is a sibling of the row, not its child, so it sits outside the clickable area.
    HorizontalDivider(color = AppTheme.colors.border)
}
