/*
 * Renders one dropdown menu item per option string inside a ColumnScope, with the composer and
 * change flags passed as untyped arguments. For each option it builds the item body from
 * OptionContent. It then keeps a click action in the composer's remembered slot, rebuilding it
 * only when onSelect or the option value changed. Kinds 0 and 1 bind DismissMenuAction to the
 * string and selectedState. Any other kind binds SortSelectLambda to the parsed Int.
 */
package app.ratings

import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import app.actions.invokeComposable
import androidx.compose.runtime.currentComposer
import payment.DismissMenuAction
import app.payment.OptionContent
import app.reviews2.SortSelectLambda

/**
 * Kinds 0 and 1 pass each option string through. Any other kind parses the option to an Int first.
 * p2 must be a Composer and p3 an Int.
 */
class DropdownMenuContent(val options: List<String>, val onSelect: (String) -> Unit, val selectedState: MutableState<Boolean>, val kind: Int) : (Any?, Any?, Any?) -> Any {

    /**
     * The three arguments must arrive in the order scope, composer, changed flags; a wrong type in
     * any position throws ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when(kind) {
            0 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                // Skip when the inputs did not change
                if (changedFlags and 0x51 == 16 && composer.skipping) composer.skipToGroupEnd()
                else options.forEach { listItem ->
                    val content = composableLambda(composer, 479793624, true, OptionContent(listItem, 4))
                    composer.startReplaceGroup(-370443972)
                    // Uses non-short-circuit `or` so both changed calls always run; each one
                    // records its value in the composer, and skipping the second would leave a
                    // stale comparison for the next recomposition.
                    val changed = composer.changed(onSelect) or composer.changed(listItem)
                    // Composer.Empty means nothing has been remembered at this position yet, such
                    // as on first composition, so a click action is created then too.
                    var onClick = composer.rememberedValue()
                    if (changed || onClick == Composer.Empty) {
                        onClick = DismissMenuAction(onSelect, listItem, selectedState)
                        composer.updateRememberedValue(onClick)
                    }
                    // Must pair with startReplaceGroup above, otherwise the composer's group
                    // structure is left unbalanced.
                    composer.endReplaceGroup()
                    invokeComposable(composer) { DropdownMenuItem({ content(currentComposer, 0) }, onClick as () -> Unit) }
                }
                }
            1 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                // Same skip test as kind 0: with flags 16, 16 and 0x51 is 16, so the group is
                // skipped when the composer allows it; with 17 the low bit survives, giving 17,
                // and the items are emitted.
                if (changedFlags and 0x51 == 16 && composer.skipping) composer.skipToGroupEnd()
                else options.forEach { listItem ->
                    val content = composableLambda(composer, -303791309, true, OptionContent(listItem, 5))
                    composer.startReplaceGroup(1730224675)
                    val changed = composer.changed(onSelect) or composer.changed(listItem)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick == Composer.Empty) {
                        onClick = DismissMenuAction(onSelect, listItem, selectedState)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    invokeComposable(composer) { DropdownMenuItem({ content(currentComposer, 0) }, onClick as () -> Unit) }
                }
                }
            else -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                if (changedFlags and 0x51 == 16 && composer.skipping) composer.skipToGroupEnd()
                else options.forEach { listItem ->
                    // Non-numeric options fall back to 0
                    val optionValue = listItem.toIntOrNull() ?: 0
                    val content = composableLambda(composer, -1160327060, true, OptionContent(listItem, 9))
                    composer.startReplaceGroup(444960335)
                    // Tracks the parsed Int, not the text, so options "abc" and "0" both give 0
                    // and do not count as a change between them.
                    val changed = composer.changed(onSelect) or composer.changed(optionValue)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick == Composer.Empty) {
                        onClick = SortSelectLambda(onSelect, optionValue, selectedState, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    invokeComposable(composer) { DropdownMenuItem({ content(currentComposer, 0) }, onClick as () -> Unit) }
                }
                }
        }
        // The function type returns Any, so Unit is returned after emitting the items.
        return Unit
    }
}
