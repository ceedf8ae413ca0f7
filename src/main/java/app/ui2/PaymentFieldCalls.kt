package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.actions.invokeComposable

/** The payment card form's text field as its hand-written restart lambda calls it, with the composer and masks. */
object PaymentFieldCalls {
    fun LabeledTextField(
        label: String, onValueChange: (String) -> Unit, placeholder: String, value: String, keyboardType: KeyboardType,
        enabled: Boolean, trailingIconRes: Int?, modifier: Modifier, composer: Composer, changed: Int, default: Int,
    ) = invokeComposable(composer) {
        androidx.compose.foundation.layout.Column(modifier) {
            theme.FieldLabel(text = label)
            app.ui2.LabeledTextField(value, onValueChange, placeholder, null, keyboardType, enabled = enabled, trailingIconRes = trailingIconRes)
        }
    }
}
