/*
 * Holds every argument of an InputField call and replays that call when invoked with a Composer,
 * so the runtime can rerun the field by itself. The flags stored at creation are passed on through
 * updateChangedFlags. The first set has its lowest bit forced on (changedFlags or 1), so 4 becomes
 * 5, while the force argument is never read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.ui2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

// Restarts the input field composable with the captured arguments.
class AuthScreenWrapper(
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val modifier: Modifier,
    private val textStyle: TextStyle,
    private val visualTransformation: VisualTransformation,
    private val onTextLayout: (TextLayoutResult) -> Unit,
    private val interactionSource: MutableInteractionSource,
    private val cursorBrush: Brush,
    private val softWrap: Boolean,
    private val maxLines: Int,
    private val minLines: Int,
    private val imeOptions: ImeOptions,
    private val keyboardActions: KeyboardActionHandlers,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val decorationBox: Function3<Any, Composer, Int, Any?>,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        // The Composer comes right after decorationBox, followed by the two flag words. Since
        // arguments are positional, this order must match InputField's parameter list.
        InputField(
            value,
            onValueChange,
            modifier,
            textStyle,
            visualTransformation,
            onTextLayout,
            interactionSource,
            cursorBrush,
            softWrap,
            maxLines,
            minLines,
            imeOptions,
            keyboardActions,
            enabled,
            readOnly,
            decorationBox,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(defaultFlags)
        )
    }
}
