package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * A field that opens a menu of [value]; [options] is the selected index (none when out of range).
 * With [usePrefixLogic] the placeholder stays in front of the chosen text.
 */
@Composable
fun optionsDropdown(
    placeholderText: String,
    value: List<String>,
    options: Int,
    onOptionSelected: (Int) -> Unit,
    iconResId: Int,
    iconColor: Color,
    modifier: Modifier = Modifier,
    usePrefixLogic: Boolean = false,
) {
    var expanded by remember { mutableStateOf(false) }
    val selected = value.getOrNull(options)
    val text = when {
        selected == null -> placeholderText
        usePrefixLogic -> "$placeholderText: $selected"
        else -> selected
    }
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(enabled = value.isNotEmpty()) { expanded = true }.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = text, modifier = Modifier.weight(1f), color = AppTheme.colors.text01)
            Icon(painter = painterResource(iconResId), contentDescription = null, tint = iconColor)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            value.forEachIndexed { index, option ->
                DropdownMenuItem(text = { Text(option) }, onClick = {
                    expanded = false
                    onOptionSelected(index)
                })
            }
        }
    }
}

/** A picker of a count from 0 to [options], showing [value]. */
@Composable
fun numberPicker(
    placeholderText: String,
    value: Int,
    options: Int,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) = optionsDropdown(
    placeholderText = placeholderText,
    value = (0..options).map { it.toString() },
    options = value,
    onOptionSelected = onValueChange,
    iconResId = com.seltalor.r1smobile.R.drawable.ic_arrow_down,
    iconColor = AppTheme.colors.iconColor,
    modifier = modifier,
    usePrefixLogic = true,
)

/** A field showing [value] (or [label] while empty) that runs [args] when tapped. */
@Composable
fun selectionField(label: String, value: String, args: () -> Any?, modifier: Modifier = Modifier) {
    Text(
        text = value.ifBlank { label },
        modifier = modifier.fillMaxWidth().clickable { args() }.padding(vertical = 12.dp),
        color = AppTheme.colors.text01,
    )
}
