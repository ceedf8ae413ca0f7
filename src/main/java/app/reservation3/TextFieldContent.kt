package app.reservation3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui2.ComposeFormFields

/**
 * Holds every argument of one optionsDropdown call so it can be run again with the same values;
 * changed gets bit 1 set before it is passed on, and defaults passes through unchanged.
 */
internal class TextFieldContent(private val placeholder: String, private val options: List<String>, private val selectedIndex: Int, private val onValueSelected: (Int) -> Unit, private val labelDimension: Int, private val labelSize: Long, private val modifier: Modifier, val isVisible: Boolean, private val changed: Int, private val defaults: Int, private val kind: Int) : Function2<Composer, Int, Unit>
{
    override fun invoke(composer: Composer, i: Int) {
        when (kind) {
            0 -> {
                return ComposeFormFields.optionsDropdown(placeholder, options, selectedIndex, onValueSelected, labelDimension, labelSize, modifier, isVisible, composer, changed or 1, defaults)
            }

            else -> {
                return ComposeFormFields.optionsDropdown(placeholder, options, selectedIndex, onValueSelected, labelDimension, labelSize, modifier, isVisible, composer, changed or 1, defaults)
            }
        }
    }
}
