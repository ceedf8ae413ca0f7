/*
 * Draws a read-only outlined field with a trailing arrow icon and, beneath it, an exposed dropdown
 * menu that lists items by their toString text. A boolean MutableState supplied by the caller
 * decides whether the menu is open: the trailing icon reads it, the dismiss action is built on it,
 * and each item click reports that item's position through onItemSelected before setting it to
 * false. The field's colors, text style and corner shape all come from AppTheme.
 */
package app.reservation3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.actions.invokeComposable
import app.calrotix.ToggleStateAction
import app.search.ui2.AppTheme
import app.ui2.SpUnits

/**
 * selectedState comes from the caller, so the open or closed state persists across calls to invoke
 * rather than being created afresh here.
 */
internal class ExposedDropdownContent<T>(private val label: String, private val enabled: Boolean, private val value: String, private val maxItems: Int, private val itemHeight: Long, private val selectedState: MutableState<Boolean>, private val items: List<T>, private val onItemSelected: (Int) -> Unit) :
    Function3<ExposedDropdownMenuBoxScope, Composer, Int, Unit> {
    override fun invoke(scope: ExposedDropdownMenuBoxScope, composer: Composer, index: Int) = invokeComposable(composer) {
            val modifier = Modifier
            val fieldModifier = modifier.fillMaxWidth().height(48.dp)
            val fontWeight = FontWeight.Normal
            val fontSize = SpUnits.sp(14)
            val textColor = AppTheme.colors.textPrimary
            val textStyle = TextStyle(color = textColor, fontSize = fontSize, fontWeight = fontWeight)
            val focusedTextColor = AppTheme.colors.textPrimary
            val unfocusedTextColor = AppTheme.colors.textPrimary
            val focusedBorderColor = AppTheme.colors.border
            val unfocusedBorderColor = AppTheme.colors.border
            // Focused and unfocused borders share AppTheme.colors.border, so focus does not change
            // the outline, and disabledTextColor also uses textPrimary, so a disabled field keeps
            // the same text color.
            val colors = TextFieldDefaults.outlinedTextFieldColors(textColor = focusedTextColor, disabledTextColor = unfocusedTextColor, backgroundColor = AppTheme.colors.surface, focusedBorderColor = focusedBorderColor, unfocusedBorderColor = unfocusedBorderColor)
            val shape = RoundedCornerShape(AppTheme.dimens.cornerRadius)
            val expandedState = selectedState
            // The field is read-only: its text changes only through a pick in the menu.
            OutlinedTextField(this.label, {}, fieldModifier, enabled, true, textStyle, label = { Text(this.value) }, trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expandedState.value) }, shape = shape, colors = colors)
            val expanded = expandedState.value as Boolean
            // Passed as onDismissRequest, so it runs when the menu is closed by a tap outside it
            // or by back, not by a pick.
            val onDismissRequest = ToggleStateAction(expandedState, 1)
            // expandedState drives expanded and also closes the menu after a pick.
            scope.ExposedDropdownMenu(expanded, onDismissRequest, modifier.background(AppTheme.colors.surface, RectangleShape)) {
                // position is the zero-based index in items, so the third item reports 2, and the
                // callback fires before the menu is closed.
                items.forEachIndexed { position, item ->
                    DropdownMenuItem(onClick = { onItemSelected(position); expandedState.value = false }) { Text(item.toString()) }
                }
            }
    }
}
