/*
 * Holds the arguments of IconTextField (value, error state and keyboard type, with no label) and
 * draws it when invoked with a non-null Composer. The lambda is cast to (Composer, Int) -> Unit
 * and called with changed or 1, ignoring p2.
 */
package app.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.search.ui2.IconTextField

class ValueInputLambda(
    val value: kotlin.String,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>,
    val placeholder: kotlin.String,
    val modifier: Modifier?,
    val isError: kotlin.Boolean,
    val keyboardType: KeyboardType,
    val imeAction: ImeAction,
    val onAction: kotlin.Function0<kotlin.Unit>?,
    val focusRequester: FocusRequester?,
    val changed: kotlin.Int,
    val default: kotlin.Int,
) : Function2<Composer?, kotlin.Int, Unit?> {
    override fun invoke(
        p1: Composer?,
        p2: kotlin.Int
    ) {
        // A null modifier becomes Modifier and a null onAction an empty lambda, while
        // focusRequester may stay null.
        val content: @Composable () -> Unit = {
            IconTextField(value, onValueChange, placeholder, modifier ?: Modifier, isError, keyboardType, imeAction, onAction ?: {}, focusRequester)
        }
        // Bit 0 is set on the captured changed bits.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1!!, changed or 1)
    }
}
