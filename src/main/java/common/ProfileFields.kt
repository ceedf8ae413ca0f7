package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.search.ui2.SupportedTextFieldWithIcon

/** A labelled field of the profile form, with its error below it. */
@Composable
fun ProfileTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    required: Boolean = true,
    errorMessage: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
) = SupportedTextFieldWithIcon(
    label = if (required) "$label *" else label,
    value = value,
    onValueChange = onValueChange,
    placeholder = placeholder,
    supportingText = errorMessage,
    keyboardType = keyboardType,
    imeAction = imeAction,
)

/** The profile form's phone field: a [ProfileTextField] with the phone keyboard. */
@Composable
fun ProfilePhoneField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    required: Boolean = true,
    errorMessage: String? = null,
    imeAction: ImeAction = ImeAction.Next,
) = ProfileTextField(label, value, onValueChange, placeholder, required, errorMessage, KeyboardType.Phone, imeAction)
