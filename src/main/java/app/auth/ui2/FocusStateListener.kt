/*
 * Reacts to focus changes of the text field and does nothing when the reported focus already
 * matches the stored state. On a change, it records the new focus, then either starts an input
 * session or calls clearFocus. When focus is gained, it brings the current item into view. When
 * focus is lost, it drops the selection.
 */
package app.auth.ui2

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import app.auth.selection.TextSelectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusStateListener(
    private val viewModel: CoroutineMutex,
    private val isFocused: Boolean,
    private val wasFocused: Boolean,
    private val focusState: TextInputService,
    private val email: TextFieldValue,
    private val errorState: ImeOptions,
    private val inputFilter: OffsetMapping,
    private val focusManager: TextSelectionManager,
    private val scope: CoroutineScope,
    private val coroutineContext: BringIntoViewRequester
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        val focused = it as FocusState
        if (viewModel.isFocusedNow() != focused.isFocused) {
            viewModel.setFocused(focused.isFocused)
            // A session starts only on gaining focus while isFocused is true and wasFocused is
            // false; every other combination, including gaining focus with wasFocused true, calls
            // clearFocus.
            if (viewModel.isFocusedNow() && isFocused && !wasFocused) {
                runFocusSession(focusState, viewModel, email, errorState, inputFilter)
            } else {
                clearFocus(viewModel)
            }
            if (focused.isFocused) {
                val cur = viewModel.currentItem()
                if (cur != null) {
                    // The bring-into-view work runs in a coroutine on scope, so the listener
                    // returns before it finishes, and cur is the item captured at the moment focus
                    // changed.
                    scope.launch {
                        bringSelectionIntoView(
                            this@FocusStateListener.coroutineContext,
                            email,
                            viewModel,
                            cur,
                            inputFilter
                        )
                    }
                }
            }
            if (!focused.isFocused) {
                focusManager.deselect(null)
            }
        }
        return Unit
    }
}
