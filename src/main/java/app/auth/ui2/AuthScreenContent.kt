/*
 * Adapts the inner text field to the decoration scaffold. Each time the runtime runs this object,
 * it either skips its group or builds InnerTextFieldContent from every captured parameter. That
 * content becomes the slot argument of the scaffold function. None of the captured values is read
 * here; they are only passed through, so the inner field receives the same value, transformation,
 * modifiers, selection manager and layout callback this object was created with.
 */
package app.auth.ui2

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Density
import app.auth.selection.TextSelectionManager

// Wraps the inner field in a composable lambda and hands it to the decoration box.
class AuthScreenContent(
    private val scaffold: Function3<Any, Composer, Int, Any?>,
    private val viewModel: CoroutineMutex,
    private val textStyle: TextStyle,
    private val minLines: Int,
    private val maxLines: Int,
    private val scrollerPosition: ScrollerPosition,
    private val value: TextFieldValue,
    private val visualTransformation: VisualTransformation,
    private val cursorModifier: Modifier,
    private val drawModifier: Modifier,
    private val onPositionedModifier: Modifier,
    private val magnifierModifier: Modifier,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val selectionManager: TextSelectionManager,
    private val showHandleAndMagnifier: Boolean,
    private val readOnly: Boolean,
    private val onTextLayout: (TextLayoutResult) -> Unit,
    private val offsetMapping: OffsetMapping,
    private val density: Density
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skipping happens only when the low two bits of changed equal 2 (binary 10) and the
        // composer reports it may skip. In that case the scaffold is not called again and the
        // previous content stays in place.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The fixed key 2032502107 with tracked set to true lets the runtime keep one lambda
            // instance across recompositions, updating the InnerTextFieldContent it wraps.
            val content = composableLambda(
                composer,
                2032502107,
                true,
                InnerTextFieldContent(
                    viewModel,
                    textStyle,
                    minLines,
                    maxLines,
                    scrollerPosition,
                    value,
                    visualTransformation,
                    cursorModifier,
                    drawModifier,
                    onPositionedModifier,
                    magnifierModifier,
                    bringIntoViewRequester,
                    selectionManager,
                    showHandleAndMagnifier,
                    readOnly,
                    onTextLayout,
                    offsetMapping,
                    density
                )
            )
            scaffold.invoke(content, composer, 6)
        }
    }
}
