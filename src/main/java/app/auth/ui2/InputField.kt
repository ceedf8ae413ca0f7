/*
 * Lets callers that pass a Composer explicitly draw Compose's BasicTextField. invokeComposable
 * runs the body with that composer. ImeOptions is rebuilt as KeyboardOptions. The untyped
 * decoration box is cast back to a composable lambda taking the inner text field.
 */
package app.auth.ui2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.actions.invokeComposable
import app.compose.composableAs

/**
 * Another name for Compose KeyboardActions.
 */
typealias KeyboardActionHandlers = KeyboardActions

/** The text field that [AuthScreenWrapper] restarts, drawn by Compose's BasicTextField with the same arguments. */
fun InputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    textStyle: TextStyle,
    visualTransformation: VisualTransformation,
    onTextLayout: (TextLayoutResult) -> Unit,
    interactionSource: MutableInteractionSource,
    cursorBrush: Brush,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    imeOptions: ImeOptions,
    keyboardActions: KeyboardActions,
    enabled: Boolean,
    readOnly: Boolean,
    decorationBox: Function3<Any, Composer, Int, Any?>,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = invokeComposable(composer) {
    // Only capitalization, autoCorrect, keyboardType and imeAction are carried over from
    // ImeOptions.
    val keyboardOptions = KeyboardOptions(
        imeOptions.capitalization, imeOptions.autoCorrect, imeOptions.keyboardType, imeOptions.imeAction,
    )
    // Arguments are positional, so their order must match this BasicTextField overload. The
    // singleLine slot gets the inverse of softWrap: softWrap false gives a single-line field, and
    // true lets text wrap over several lines.
    BasicTextField(
        value, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, !softWrap,
        maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush,
        decorationBox.composableAs<@Composable (@Composable () -> Unit) -> Unit>(),
    )
}
