package app.reservation3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui2.ComposeFormFields

/**
 * Holds every argument of one numberPicker call so it can be run again with the same values;
 * changed gets bit 1 set before it is passed on.
 */
internal class SelectorContent(private val label: String, private val selectedIndex: Int, private val itemCount: Int, private val onValueSelected: (Int) -> Unit, private val modifier: Modifier, private val changed: Int, private val kind: Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        when (kind) {
            0 -> {
                return ComposeFormFields.numberPicker(label, selectedIndex, itemCount, onValueSelected, modifier, composer, changed or 1)
            }

            else -> {
                return ComposeFormFields.numberPicker(label, selectedIndex, itemCount, onValueSelected, modifier, composer, changed or 1)
            }
        }
    }
}
