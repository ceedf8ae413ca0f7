/*
 * Wraps the shared search text fields in fixed signatures for the account forms, and adds the
 * small error line drawn under a field in the theme's error colour.
 */
package app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.sp
import app.search.ui2.LabeledTextFieldWithSupport
import app.search.ui2.SupportedTextFieldWithIcon
import app.theme.AppTheme

/** A labelled text field of the account forms. */
@Composable
fun LabeledTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    imeAction: ImeAction = ImeAction.Next,
) = SupportedTextFieldWithIcon(label, value, onValueChange, placeholder, modifier, enabled, imeAction = imeAction)

/** A labelled password field of the account forms; [isError] draws its error border. */
@Composable
fun LabeledPasswordField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    imeAction: ImeAction = ImeAction.Next,
) = Column(modifier = modifier) {
    // modifier goes to the wrapping Column, not to the field; isError only switches supportingText
    // between non-null and null, so any message has to come from a separate FieldErrorText.
    LabeledTextFieldWithSupport(
        label, value, onValueChange, placeholder,
        supportingText = if (isError) "" else null,
        imeAction = imeAction,
    )
}

/** The error line below a form field. */
@Composable
fun FieldErrorText(text: String, modifier: Modifier = Modifier) =
    Text(text = text, modifier = modifier, color = AppTheme.colors.error, fontSize = 12.sp)
