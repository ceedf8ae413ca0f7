/*
 * Provides a three-argument function object that draws one of two filter widgets, chosen by the
 * kind given at construction. Kind 0 draws a quantity stepper for a length value. Any other kind
 * draws a read-only text field anchored to an exposed dropdown menu of category strings. Each
 * constructor slot is read as a different type per kind: label is a unit string or the expanded
 * flag, selected is a stepper callback or the category list, and handler is a stepper callback or
 * the selection callback.
 */
package app.search.filters

import app.search.ui2.DropdownMenuContent
import app.search.ui2.AppTheme
import app.search.ui2.FilterWidgets
import app.ui2.SpUnits
import app.ui2.StringResources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import com.seltalor.r1smobile.R

/**
 * Arguments must have the runtime types their kind expects, because a mismatch fails at the cast
 * when invoke runs, not at construction.
 */
class ExposedDropdownLambda(
    private val size: Int,
    private val kind: Int,
    private val handler: Function<*>,
    private val label: Any,
    private val selected: Any,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Returns what invokeComposable yields for the chosen branch. p2 is always cast to Composer,
     * p1 is read only by the dropdown branch, and p3 is never read.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any =
        when (kind) {
            0 -> invokeComposable(p2 as Composer) {
                // The bounds follow size: at 0 decrement is disabled, at 480 increment is
                // disabled, and at 420 both directions are allowed.
                FilterWidgets.quantityStepper(
                    label = StringResources.get(R.string.filter_equipment_length), value = size,
                    unitLabel = label as String,
                    onIncrement = selected as StepperCallback,
                    onDecrement = handler as StepperCallback,
                    canDecrement = size > 0, canIncrement = size < 480,
                )
                Unit
            }
            else -> invokeComposable(p2 as Composer) {
                // This flag is the shared open state: the trailing icon reads it, and both the
                // menu's dismiss callback and DropdownMenuContent's onDismiss set it to false.
                val isExpanded = label as MutableState<Boolean>
                // p1 is the receiver scope of the surrounding ExposedDropdownMenuBox
                with(p1 as ExposedDropdownMenuBoxScope) {
                    // The field only displays size as text. readOnly plus a remembered no-op
                    // onValueChange keep typing from changing anything, and menuAnchor positions
                    // the menu against this field.
                    TextField(
                        value = size.toString(),
                        modifier = Modifier
                            .menuAnchor()
                            .height(80.dp),
                        textStyle = TextStyle(color = AppTheme.colors.textPrimary, fontSize = SpUnits.sp(14)),
                        colors = ExposedDropdownMenuDefaults.textFieldColors(
                            focusedTextColor = AppTheme.colors.textPrimary,
                            unfocusedTextColor = AppTheme.colors.textPrimary,
                            focusedContainerColor = AppTheme.colors.surface,
                            unfocusedContainerColor = AppTheme.colors.surface,
                            focusedIndicatorColor = AppTheme.colors.accent,
                            unfocusedIndicatorColor = AppTheme.colors.accent,
                        ),
                        shape = RoundedCornerShape(AppTheme.dimens.cornerRadius),
                        onValueChange = remember { { _: String -> } }, readOnly = true,
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded.value) },
                    )
                    // The menu opens and closes only from isExpanded.value. Its dismiss lambda is
                    // remembered so the same instance survives recomposition.
                    ExposedDropdownMenu(
                        expanded = isExpanded.value,
                        onDismissRequest = remember { { isExpanded.value = false } },
                        modifier = Modifier.background(AppTheme.colors.surface, RectangleShape),
                    ) {
                        // The list is capped at 300 dp tall, and a picked category is passed to
                        // handler, cast to a String callback.
                        DropdownMenuContent(
                            categories = selected as List<String>, selectedCategory = handler as (String) -> Unit,
                            expanded = isExpanded, onDismiss = { isExpanded.value = false },
                            modifier = Modifier.heightIn(max = 300.dp),
                        )
                    }
                }
                Unit
            }
        }

}
