/*
 * Holds the arguments of LabeledTextFieldWithSupport and draws it when invoked with a Composer,
 * passing changed with bit 0 set as the flags; p2 is not read.
 */
package app.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import app.search.ui2.LabeledTextFieldWithSupport

class IconInputLambda(
    val label: kotlin.String,
    val value: kotlin.String,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>?,
    val placeholder: kotlin.String,
    val modifier: Modifier?,
    val enabled: kotlin.Boolean,
    val supportingText: kotlin.String?,
    val imeAction: ImeAction,
    val onAction: kotlin.Function0<kotlin.Unit>?,
    val focusRequester: FocusRequester?,
    val changed: kotlin.Int,
    val default: kotlin.Int,
) : Function2<Composer?, kotlin.Int, Unit> {
    /**
     * p1!! throws if no Composer is passed.
     */
    override fun invoke(
        p1: Composer?,
        p2: kotlin.Int,
    ) {
        // A null modifier falls back to the bare Modifier and a null onAction to an empty lambda,
        // so the field always gets both.
        val content: @Composable () -> Unit = {
            LabeledTextFieldWithSupport(label, value, onValueChange, placeholder, modifier ?: Modifier, enabled, supportingText, imeAction, onAction ?: {}, focusRequester)
        }
        // Bit 0 goes into changed only.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1!!, changed or 1)
    }
}
