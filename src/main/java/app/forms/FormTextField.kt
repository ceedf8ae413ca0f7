package app.forms

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.search.ui2.SupportedTextFieldWithIcon

/** A labelled text field of the account forms, with its error text below it. */
@Composable
fun FormTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    singleLine: Boolean = true,
    errorText: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
    onImeAction: () -> Unit = {},
    focusRequester: FocusRequester? = null,
) = SupportedTextFieldWithIcon(
    label = label,
    value = value,
    onValueChange = onValueChange,
    placeholder = placeholder,
    supportingText = errorText,
    keyboardType = keyboardType,
    imeAction = imeAction,
    onAction = onImeAction,
    focusRequester = focusRequester,
)
