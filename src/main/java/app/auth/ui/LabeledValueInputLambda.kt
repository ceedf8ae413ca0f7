/*
 * Holds the arguments of SupportedTextFieldWithIcon, which adds a keyboard type and optional
 * supporting text, and draws it when invoked with a non-null Composer. The content lambda is cast
 * to (Composer, Int) -> Unit and called with changed or 1, and p2 is ignored.
 */
package app.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.search.ui2.SupportedTextFieldWithIcon

class LabeledValueInputLambda(
    val label: kotlin.String,
    val value: kotlin.String,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>,
    val placeholder: kotlin.String,
    val modifier: Modifier?,
    val enabled: kotlin.Boolean,
    val supportingText: kotlin.String?,
    val keyboardType: KeyboardType,
    val imeAction: ImeAction,
    val onAction: kotlin.Function0<kotlin.Unit>?,
    val focusRequester: FocusRequester?,
    val changed: kotlin.Int,
    val changed1: kotlin.Int,
    val default: kotlin.Int,
) : Function2<Composer?, kotlin.Int, Unit?> {
    /**
     * p1!! throws on a null Composer.
     */
    override fun invoke(
        p1: Composer?,
        p2: kotlin.Int,
    ) {
        // Only modifier and onAction get fallbacks, Modifier and an empty lambda; supportingText
        // and focusRequester go through even when null.
        val content: @Composable () -> Unit = {
            SupportedTextFieldWithIcon(label, value, onValueChange, placeholder, modifier ?: Modifier, enabled, supportingText, keyboardType, imeAction, onAction ?: {}, focusRequester)
        }
        // Only the first changed word gets bit 0.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1!!, changed or 1)
    }
}
