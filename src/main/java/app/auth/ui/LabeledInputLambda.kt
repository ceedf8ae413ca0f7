/*
 * Holds the arguments of LabeledTextField, including its height, and draws it when invoked with a
 * non-null Composer. The content lambda is cast to (Composer, Int) -> Unit and called with changed
 * or 1, while p2 is ignored.
 */
package app.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import app.search.ui2.LabeledTextField

class LabeledInputLambda(
    val label: kotlin.String,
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
    val changed1: kotlin.Int,
    val default: kotlin.Int,
) : Function2<Composer?, kotlin.Int, Unit>
{
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // A null modifier and onAction become Modifier and an empty lambda; onValueChange is
        // non-null in this class and passes straight through.
        val content: @Composable () -> Unit = {
            LabeledTextField(label, value, onValueChange, placeholder, modifier ?: Modifier, isError, imeAction, onAction ?: {}, focusRequester, height)
        }
        // Bit 0 is set on the first changed word only, so the repeated call does not skip.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1!!, changed or 1)
    }
}
