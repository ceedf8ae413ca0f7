/*
 * Wraps a Material outlined text field for entering a code on one line, passing the value and
 * change callback straight through so the caller owns the text state.
 */
package app.search.ui2

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/** A one-line code field with [placeholder]; the keyboard's [imeAction] runs [onDone]. */
@Composable
fun CodeInputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier,
    isError: Boolean,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    onDone: () -> Unit,
    focusRequester: FocusRequester,
) {
    // KeyboardActions with onAny runs onDone for whichever IME action the keyboard sends, not only
    // imeAction; the focusRequester is chained onto the caller's modifier so the caller can move
    // focus into this field.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        placeholder = { Text(placeholder) },
        isError = isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onAny = { onDone() }),
    )
}
