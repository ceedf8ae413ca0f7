package app.search.suggest

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Actions of the suggestions search bar. Kind 6 (first: view model, second: focus manager, third:
 * keyboard) leaves the field: focus cleared, keyboard hidden. Kind 7 (first: keyboard, second: the
 * submit handler, third: the query state) submits the typed text.
 */
class SearchBarAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> {
                (second as FocusManager).clearFocus()
                (third as SoftwareKeyboardController?)?.hide()
            }
            else -> {
                (first as SoftwareKeyboardController?)?.hide()
                @Suppress("UNCHECKED_CAST")
                (second as (Any?) -> Unit)((third as State<String>).value)
            }
        }
    }
}
