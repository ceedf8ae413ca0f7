package app.ratings

import app.compose.lambdas.ComposableLambdas
import app.compose.runtime.ComposeContext
import app.compose.runtime.ComposeContextImpl
import app.compose.runtime.ComposeSlots
import app.compose.runtime.MutableStateHolder
import app.compose.scope.CardScope
import app.menus.MenuItems
import app.parsing.IntParser
import payment.DismissMenuAction
import app.payment.OptionContent
import app.reviews2.SortSelectLambda

/**
 * Kinds 0 and 1 pass each option string through. Any other kind parses the option to an Int first.
 * p2 must be a ComposeContextImpl and p3 an Int.
 */
class DropdownMenuContent(val options: List<String>, val onSelect: (String) -> Unit, val selectedState: MutableStateHolder, val kind: Int) : (Any?, Any?, Any?) -> Any {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when(kind) {
            0 -> {
                val scope = p1 as CardScope
                val composer = p2 as ComposeContext
                // Skipping needs (flags and 0x51) == 0x10 and a skipping composer. For example,
                // 0x10 or 0x12 may skip, while 0x11 or 0x50 always rebuild the items.
                val changedFlags = p3 as Int
                // Skip when the inputs did not change
                if (changedFlags and 0x51 == 16 && (composer as ComposeContextImpl).isSkipping()) (composer as ComposeContextImpl).skipGroup()
                else options.forEach { listItem ->
                    val content = ComposableLambdas.create(479793624, OptionContent(listItem, 4), composer)
                    val composerImpl = composer as ComposeContextImpl
                    // The remembered click action is read and stored inside this group, so
                    // startGroup and endGroup must stay paired.
                    composerImpl.startGroup(-370443972)
                    val changed = composerImpl.hasChanged(onSelect) or composerImpl.hasChanged(listItem)
                    var onClick = composerImpl.rememberedValue()
                    // The action is rebuilt when onSelect or the option changes, or when nothing
                    // is stored yet. Otherwise the stored action is reused.
                    if (changed || onClick == ComposeSlots.EMPTY) {
                        onClick = DismissMenuAction(onSelect, listItem, selectedState, 1)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    composerImpl.endGroup(false)
                    // The cast assumes the remembered value is always a () -> Unit.
                    MenuItems.item(content, onClick as () -> Unit, null, false, null, null, null, composerImpl, 6)
                }
                }
            1 -> {
                val scope = p1 as CardScope
                val composer = p2 as ComposeContext
                val changedFlags = p3 as Int
                if (changedFlags and 0x51 == 16 && (composer as ComposeContextImpl).isSkipping()) (composer as ComposeContextImpl).skipGroup()
                else options.forEach { listItem ->
                    val content = ComposableLambdas.create(-303791309, OptionContent(listItem, 5), composer)
                    val composerImpl = composer as ComposeContextImpl
                    // Same flow as kind 0, using OptionContent variant 5 and DismissMenuAction
                    // mode 2.
                    composerImpl.startGroup(1730224675)
                    val changed = composerImpl.hasChanged(onSelect) or composerImpl.hasChanged(listItem)
                    var onClick = composerImpl.rememberedValue()
                    if (changed || onClick == ComposeSlots.EMPTY) {
                        onClick = DismissMenuAction(onSelect, listItem, selectedState, 2)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    composerImpl.endGroup(false)
                    MenuItems.item(content, onClick as () -> Unit, null, false, null, null, null, composerImpl, 6)
                }
                }
            else -> {
                val scope = p1 as CardScope
                val composer = p2 as ComposeContext
                val changedFlags = p3 as Int
                if (changedFlags and 0x51 == 16 && (composer as ComposeContextImpl).isSkipping()) (composer as ComposeContextImpl).skipGroup()
                else options.forEach { listItem ->
                    // Non-numeric options fall back to 0
                    val optionValue = IntParser.parseOrNull(listItem) ?: 0
                    val content = ComposableLambdas.create(-1160327060, OptionContent(listItem, 9), composer)
                    val composerImpl = composer as ComposeContextImpl
                    composerImpl.startGroup(444960335)
                    // This compares the parsed number, not the text. "abc" and "xyz" both become
                    // 0, so switching between them counts as unchanged.
                    val changed = composerImpl.hasChanged(onSelect) or composerImpl.hasChangedInt(optionValue)
                    var onClick = composerImpl.rememberedValue()
                    if (changed || onClick == ComposeSlots.EMPTY) {
                        onClick = SortSelectLambda(onSelect, optionValue, selectedState, 2)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    composerImpl.endGroup(false)
                    MenuItems.item(content, onClick as () -> Unit, null, false, null, null, null, composerImpl, 6)
                }
                }
        }
        // Always returns Unit, whichever kind ran.
        return Unit
    }
}
