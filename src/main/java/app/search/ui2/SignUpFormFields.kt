/*
 * Adapters that rename positional parameters to the named parameters of SupportedTextFieldWithIcon
 * or reorder them for labeledSwitch. Int codes are turned into KeyboardType and ImeAction by the
 * two mapping functions, which fall back to Text and Default for any value they do not list. The
 * field overloads differ in how much they fix: the IME action, the keyboard type, or nothing.
 */
package app.search.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.seltalor.r1smobile.R

/*
 * The form fields of the sign-up and sign-in screens under the names and parameter order those
 * screens call them with; each hands on to the field of this package. A keyboard type or IME action
 * given as an Int is Compose's value of it (KeyboardType 1 Text ... 6 Email, 7 Password; ImeAction
 * 6 Next, 7 Done).
 */

internal fun keyboardTypeOf(value: Int): KeyboardType = when (value) {
    // Value 1, 0, negatives and anything above 9 fall to the else branch and give Text.
    2 -> KeyboardType.Ascii
    3 -> KeyboardType.Number
    4 -> KeyboardType.Phone
    5 -> KeyboardType.Uri
    6 -> KeyboardType.Email
    7 -> KeyboardType.Password
    8 -> KeyboardType.NumberPassword
    9 -> KeyboardType.Decimal
    else -> KeyboardType.Text
}

/**
 * For example 6 gives Next and 7 Done; 1 and any value outside 0 to 7 give Default.
 */
internal fun imeActionOf(value: Int): ImeAction = when (value) {
    0 -> ImeAction.None
    2 -> ImeAction.Go
    3 -> ImeAction.Search
    4 -> ImeAction.Send
    5 -> ImeAction.Previous
    6 -> ImeAction.Next
    7 -> ImeAction.Done
    else -> ImeAction.Default
}

/**
 * position is the keyboard type code and imeAction the IME code; for example 6 and 6 give an Email
 * field whose Next key runs data(), ignoring its result.
 */
@Composable
fun SupportedTextFieldWithIcon(
    it: String,
    file: String,
    attribute: (String) -> Unit,
    type: String,
    username: Boolean,
    error: String?,
    position: Int,
    imeAction: Int,
    data: () -> Any?,
    icon: FocusRequester,
) = SupportedTextFieldWithIcon(
    label = it, value = file, onValueChange = attribute, placeholder = type, enabled = username, supportingText = error,
    keyboardType = keyboardTypeOf(position), imeAction = imeActionOf(imeAction), onAction = { data() }, focusRequester = icon,
)

/**
 * The IME action is fixed to Done; the parameter named imeAction is the callback run on it, and
 * position is still mapped as a keyboard type code.
 */
@Composable
fun LabeledTextFieldWithSupport(
    it: String,
    file: String,
    attribute: (String) -> Unit,
    type: String,
    username: Boolean,
    error: String?,
    position: Int,
    imeAction: () -> Unit,
    data: FocusRequester,
) = SupportedTextFieldWithIcon(
    label = it, value = file, onValueChange = attribute, placeholder = type, enabled = username, supportingText = error,
    keyboardType = keyboardTypeOf(position), imeAction = ImeAction.Done, onAction = imeAction, focusRequester = data,
)

/**
 * Taking a Modifier first selects this overload, which reorders into the Boolean-first
 * labeledSwitch; type is the checked state and file the change callback.
 */
@Composable
fun labeledSwitch(it: Modifier, file: (Boolean) -> Unit, attribute: String, type: Boolean) =
    labeledSwitch(type, file, attribute, it)

/**
 * The keyboard type is passed on as given, so it is not forced to Email.
 */
@Composable
fun EmailTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    enabled: Boolean,
    error: String?,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    onImeAction: () -> Unit,
    focusRequester: FocusRequester,
) = SupportedTextFieldWithIcon(
    label = label, value = value, onValueChange = onValueChange, placeholder = placeholder, enabled = enabled,
    supportingText = error, keyboardType = keyboardType, imeAction = imeAction, onAction = onImeAction, focusRequester = focusRequester,
)

/**
 * The keyboard type is Text while the password is visible and Password otherwise; the IME action
 * is always Done.
 */
@Composable
fun PasswordTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    isPasswordVisible: Boolean,
    onImeAction: () -> Unit,
    focusRequester: FocusRequester,
    labelSpacing: Float,
) = SupportedTextFieldWithIcon(
    label = label, value = value, onValueChange = onValueChange, placeholder = placeholder,
    keyboardType = if (isPasswordVisible) KeyboardType.Text else KeyboardType.Password, imeAction = ImeAction.Done,
    onAction = onImeAction, focusRequester = focusRequester,
)

/**
 * The same reorder as the lower-case labeledSwitch above, with named parameters.
 */
@Composable
fun LabeledSwitch(modifier: Modifier, onCheckedChange: (Boolean) -> Unit, label: String, checked: Boolean) =
    labeledSwitch(checked, onCheckedChange, label, modifier)

/** The legal links below the sign-up form: the terms of use ([info]) and the privacy policy ([separatorSpace]), as the form's caller passes them. */
@Composable
fun SignUpLowerClick(info: () -> Any?, separatorSpace: () -> Any?) {
    // Both links are centred in a full-width column, terms above privacy.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The callback's result is ignored; the button only triggers it.
        TextButton(onClick = { info() }) { Text(stringResource(R.string.settings_terms_of_use)) }
        TextButton(onClick = { separatorSpace() }) { Text(stringResource(R.string.settings_privacy_policy)) }
    }
}
