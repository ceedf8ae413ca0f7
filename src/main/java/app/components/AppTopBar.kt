/*
 * Draws a screen's title bar on the theme surface: a 56 dp row with an optional back arrow, the
 * title filling the free width and the caller's actions at the end, with an optional divider
 * underneath. ComposableBack is a positional wrapper over it.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import com.seltalor.r1smobile.R

/** The title bar of a screen: a back button when asked, the title, the trailing actions and an optional divider. */
@Composable
fun AppTopBar(
    title: String,
    showBackButton: Boolean = true,
    onBackClick: () -> Unit = {},
    centerTitle: Boolean = false,
    showDivider: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
) {
    Column(Modifier.fillMaxWidth().background(AppTheme.colors.surface)) {
        Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            if (showBackButton) {
                IconButton(onClick = onBackClick) {
                    // The description comes from cd_back so that screen readers announce the
                    // arrow.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.cd_back), tint = AppTheme.colors.text01)
                }
            }
            // weight(1f) gives the title all the width the button and actions leave, which pushes
            // the actions to the end; without a back button, 16 dp start padding keeps the title
            // off the edge.
            Text(
                text = title,
                modifier = Modifier.weight(1f).padding(start = if (showBackButton) 0.dp else 16.dp),
                color = AppTheme.colors.text01,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = if (centerTitle) TextAlign.Center else TextAlign.Start,
            )
            // Actions run in the RowScope, so they can use weight or alignment themselves.
            actions()
        }
        // It sits outside the row, so the divider spans the full width below the bar.
        if (showDivider) HorizontalDivider(color = AppTheme.colors.border)
    }
}

@Composable
fun ComposableBack(title: String, onBack: () -> Unit, showBack: Boolean) =
    AppTopBar(title = title, showBackButton = showBack, onBackClick = onBack)
