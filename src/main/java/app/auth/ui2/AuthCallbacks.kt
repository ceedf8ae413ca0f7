/*
 * Groups several text-field callbacks into one Function1, with callbackIndex choosing the
 * behaviour. The callbacks store layout coordinates on the current item, set the loading flag,
 * report the current item's value into a list, replace the whole text, handle an IME action, or
 * apply a new TextFieldValue. Every branch reads or changes state on the CoroutineMutex passed in.
 * Indices 0 to 4 select the first five behaviours, and any other index treats the argument as a
 * new TextFieldValue.
 */
package app.auth.ui2

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

class AuthCallbacks(
    private val viewModel: CoroutineMutex,
    private val callbackIndex: Int
) : Function1<Any?, Any?> {

    // Text setter callback; the receiver is not kept.
    constructor(viewModel: CoroutineMutex, semantics: SemanticsPropertyReceiver) : this(viewModel, 3)

    override fun invoke(value: Any?): Any? {
        when (callbackIndex) {
            0 -> {
                val coordinates = value as LayoutCoordinates
                viewModel.currentItem()?.coordinates = coordinates
                return Unit
            }
            1 -> {
                viewModel.setLoading(value as Boolean)
                return Unit
            }
            2 -> {
                // The current item's value is appended and true returned only when an item exists;
                // otherwise the list is left unchanged and false is returned.
                val outValue = value as MutableList<Any?>
                val item = viewModel.currentItem()
                return if (item != null) {
                    outValue.add(item.value)
                    true
                } else false
            }
            3 -> {
                val state = value as AnnotatedString
                val session = viewModel.inputSession
                val onValueChange = viewModel.onValueChange
                // With an input session open, the edit processor applies delete-all and then
                // commit-text with cursor position 1, which puts the cursor just after the
                // inserted text. The result goes to the session before the change callback.
                // Without a session, the cursor is placed at the end, so "abc" gives TextRange(3,
                // 3).
                if (session != null) {
                    val newValue = viewModel.editProcessor.apply(
                        listOf(DeleteAllCommand(), CommitTextCommand(state, 1))
                    )
                    session.updateState(null, newValue)
                    onValueChange.invoke(newValue)
                } else {
                    val text = state.text
                    onValueChange.invoke(TextFieldValue(text, TextRange(text.length, text.length)))
                }
                return true
            }
            4 -> {
                val imeAction = value as ImeAction
                val runner = viewModel.keyboardActionRunner
                // Each action key runs the action configured for it, if any.
                val keyboardAction = when (imeAction) {
                    ImeAction.Done -> runner.keyboardActions.onDone
                    ImeAction.Go -> runner.keyboardActions.onGo
                    ImeAction.Next -> runner.keyboardActions.onNext
                    ImeAction.Previous -> runner.keyboardActions.onPrevious
                    ImeAction.Search -> runner.keyboardActions.onSearch
                    ImeAction.Send -> runner.keyboardActions.onSend
                    // Default and None have no configured action, so they always go to the
                    // fallback below.
                    ImeAction.Default, ImeAction.None -> null
                    else -> throw IllegalStateException("invalid ImeAction")
                }
                if (keyboardAction != null) {
                    keyboardAction.invoke(runner)
                } else {
                    // No action set: fall back to the default focus and keyboard handling.
                    when (imeAction) {
                        ImeAction.Next -> runner.focusManager.moveFocus(FocusDirection.Next)
                        ImeAction.Previous -> runner.focusManager.moveFocus(FocusDirection.Previous)
                        ImeAction.Done -> runner.keyboardController?.hide()
                    }
                }
                return Unit
            }
            else -> {
                val newValue = value as TextFieldValue
                // The handle state is reset only when the text itself changes, so a change that
                // only moves the selection keeps the current handles.
                if (newValue.annotatedString.text != viewModel.untransformedText?.text) {
                    viewModel.setHandleState(HandleState.None)
                }
                viewModel.setSelectionPreviewRange(TextRange.Zero)
                viewModel.setDeletionPreviewRange(TextRange.Zero)
                viewModel.onValueChangeCallback.invoke(newValue)
                viewModel.recomposeScope.invalidate()
                return Unit
            }
        }
    }
}
