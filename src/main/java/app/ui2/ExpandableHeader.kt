package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A section's header row: the title, a tap toggles [expanded]; the info button runs [onAction]. */
@Composable
fun ExpandableHeader(expanded: Boolean, title: String, onExpandToggle: () -> Unit, onAction: () -> Unit, modifier: Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onExpandToggle).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f))
        IconButton(onClick = onAction) { Icon(Icons.Default.Info, contentDescription = null) }
        Icon(if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, contentDescription = null)
    }
}
