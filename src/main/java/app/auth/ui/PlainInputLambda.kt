/*
 * Holds the arguments of SimpleTextField, which takes no label, and draws it when invoked with a
 * non-null Composer; p2 is ignored.
 */
package app.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import app.search.ui2.SimpleTextField

class PlainInputLambda(
    val value: kotlin.String,
    val onValueChange: kotlin.Function1<kotlin.String, kotlin.Unit>,
    val placeholder: kotlin.String,
    val modifier: Modifier?,
    val isError: kotlin.Boolean,
    val imeAction: ImeAction,
    val onAction: kotlin.Function0<kotlin.Unit>?,
    val focusRequester: FocusRequester?,
    val height: Dp,
    val changed: kotlin.Int,
) : Function2<Composer?, Int, Unit?>
{
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // A null modifier and onAction are replaced with Modifier and an empty lambda before the
        // call.
        val content: @Composable () -> Unit = {
            SimpleTextField(value, onValueChange, placeholder, modifier ?: Modifier, isError, imeAction, onAction ?: {}, focusRequester, height)
        }
        // changed or 1 sets bit 0: changed 0 becomes 1, and changed 4 becomes 5.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1!!, changed or 1)
    }
}
