/*
 * Builds single-line text input fields with rounded borders for Compose screens, in three wrapper
 * forms that stack a FieldLabel above a field and, when supportingText is non-null, a
 * FieldSupportingText below it. Each wrapper hands its arguments to one of three field functions:
 * a password field with a show/hide toggle, a field that keeps its own cursor state, or a field
 * with a caller-chosen keyboard type. The field functions share the same styling steps, taking
 * dimensions from LocalDimens with a default fallback and colors from LocalColors. Each field
 * takes a String value and reports edits as a String, so the caller holds the text.
 */
package app.search.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalColors
import app.theme.LocalDimens
import app.theme.defaultDimens

/**
 * Labels a SimpleTextField, so the field always gets a password keyboard and masking; the label is
 * always shown as enabled, and height defaults to 48.dp.
 */
@Composable
fun LabeledTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    imeAction: ImeAction = ImeAction.Done,
    onAction: () -> Unit = {},
    focusRequester: FocusRequester? = null,
    height: Dp = 48.dp,
) {
    Column(modifier = modifier) {
        FieldLabel(text = label, enabled = true)
        SimpleTextField(
            value = value,
            onValueChange = onValueChange,
            placeholder = placeholder,
            isError = isError,
            imeAction = imeAction,
            onAction = onAction,
            focusRequester = focusRequester,
            height = height,
        )
    }
}

/**
 * Pairs a label with a TextFieldWithPlaceholder; a non-null supportingText both shows the message
 * below and turns the border to the error color, so no separate error flag exists. onValueChange
 * may be null.
 */
@Composable
fun LabeledTextFieldWithSupport(
    label: String,
    value: String,
    onValueChange: ((String) -> Unit)?,
    placeholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    supportingText: String? = null,
    imeAction: ImeAction,
    onAction: () -> Unit = {},
    focusRequester: FocusRequester? = null,
) {
    // enabled reaches only FieldLabel here; the field call below takes no enabled argument.
    Column(modifier = modifier) {
        FieldLabel(text = label, enabled = enabled)
        TextFieldWithPlaceholder(
            value = value,
            onValueChange = onValueChange,
            placeholder = placeholder,
            isError = supportingText != null,
            imeAction = imeAction,
            onAction = onAction,
            focusRequester = focusRequester,
        )
        // A null supportingText adds nothing below the field.
        if (supportingText != null) {
            FieldSupportingText(text = supportingText)
        }
    }
}

/**
 * Same layout as LabeledTextFieldWithSupport, but over IconTextField, so the caller also picks the
 * keyboard type.
 */
@Composable
fun SupportedTextFieldWithIcon(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    supportingText: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction,
    onAction: () -> Unit = {},
    focusRequester: FocusRequester? = null,
) {
    Column(modifier = modifier) {
        FieldLabel(text = label, enabled = enabled)
        IconTextField(
            value = value,
            onValueChange = onValueChange,
            placeholder = placeholder,
            isError = supportingText != null,
            keyboardType = keyboardType,
            imeAction = imeAction,
            onAction = onAction,
            focusRequester = focusRequester,
        )
        if (supportingText != null) {
            FieldSupportingText(text = supportingText)
        }
    }
}

/**
 * Masks the text with PasswordVisualTransformation until the trailing lock icon is tapped, then
 * shows it plainly. The shown/hidden flag is remembered inside this composable, so it starts
 * hidden each time the field enters composition. onAction runs only on the Done keyboard action.
 */
@Composable
fun SimpleTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    isError: Boolean,
    imeAction: ImeAction,
    onAction: () -> Unit,
    focusRequester: FocusRequester?,
    height: Dp,
) {
    // Whether the password is shown in plain text; toggled from the decoration box.
    val isVisible = remember { mutableStateOf(false) }
    // Falls back to defaultDimens() when no LocalDimens value is provided.
    val dimens = LocalDimens.current ?: defaultDimens()
    val effectiveShape = RoundedCornerShape(dimens.borderRadiusSmall)
    // Error borders use elevateProvider; otherwise the border color, which the placeholder text
    // also uses.
    val borderColor = if (isError) LocalColors.current.elevateProvider else LocalColors.current.border
    val surfaceColor = LocalColors.current.surface
    // The caller's modifier comes first. Clipping before background keeps the fill inside the
    // rounded corners, and the border uses the same shape. A focus requester is attached only when
    // one is passed.
    val fieldModifier = modifier
        .fillMaxWidth()
        .height(height)
        .clip(effectiveShape)
        .background(surfaceColor)
        .border(1.dp, borderColor, effectiveShape)
        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
    val textStyle = TextStyle(
        color = LocalColors.current.text01,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    )
    // The keyboard type is fixed to Password here, whatever the caller wants.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onAction() }),
        singleLine = true,
        visualTransformation = if (isVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        cursorBrush = SolidColor(LocalColors.current.favoritesBg),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxHeight().padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text all width left over after the icon, keeping the icon
                // at the end of the row.
                Box(modifier = Modifier.weight(1f)) {
                    // The placeholder is drawn before innerTextField, so the typed text sits on
                    // top, and it disappears once value is non-empty.
                    if (value.isEmpty()) {
                        BasicText(
                            text = placeholder,
                            style = TextStyle(color = LocalColors.current.border, fontSize = 16.sp),
                        )
                    }
                    innerTextField()
                }
                // The outlined lock means the text is visible, the filled lock means it is masked;
                // each tap flips the flag and so the transformation above.
                Icon(
                    imageVector = if (isVisible.value) Icons.Outlined.Lock else Icons.Filled.Lock,
                    contentDescription = null,
                    modifier = Modifier.clickable { isVisible.value = !isVisible.value },
                )
            }
        },
    )
}

/**
 * Keeps a TextFieldValue of its own so the cursor and selection survive while the caller holds
 * only a String. Uses a Phone keyboard and a fixed 48.dp height. If onValueChange is null, typing
 * still edits the local state, but nothing is reported.
 */
@Composable
fun TextFieldWithPlaceholder(
    value: String,
    onValueChange: ((String) -> Unit)?,
    placeholder: String,
    modifier: Modifier = Modifier,
    isError: Boolean,
    imeAction: ImeAction,
    onAction: () -> Unit,
    focusRequester: FocusRequester?,
) {
    val dimens = LocalDimens.current ?: defaultDimens()
    val effectiveShape = RoundedCornerShape(dimens.borderRadiusSmall)
    val borderColor = if (isError) LocalColors.current.elevateProvider else LocalColors.current.border
    val surfaceColor = LocalColors.current.surface
    // Replaced when a new incoming value differs from the field's text, with the cursor placed at
    // the end.
    var cardState by remember {
        mutableStateOf(TextFieldValue(text = value, selection = TextRange(value.length, value.length)))
    }
    // Last value received from the caller, used to tell a new incoming value from a recomposition
    // with the same one.
    var lastValue by remember { mutableStateOf(value) }
    // When the caller echoes back text it just received, the texts match and the cursor is kept.
    // For example, typing "4" into "123" with the cursor at 1 gives "1423" with the cursor at 2;
    // the echoed "1423" equals cardState.text, so the cursor stays at 2. A caller setting ""
    // instead replaces the state with an empty text and the cursor at 0.
    if (lastValue != value) {
        lastValue = value
        if (cardState.text != value) {
            cardState = TextFieldValue(text = value, selection = TextRange(value.length, value.length))
        }
    }
    val fieldModifier = modifier
        .fillMaxWidth()
        .height(48.dp)
        .clip(effectiveShape)
        .background(surfaceColor)
        .border(1.dp, borderColor, effectiveShape)
        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
    val textStyle = TextStyle(
        color = LocalColors.current.text01,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    )
    // Stores the full value first, so the selection is kept, then forwards only the text.
    BasicTextField(
        value = cardState,
        onValueChange = {
            cardState = it
            onValueChange?.invoke(it.text)
        },
        modifier = fieldModifier,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onAction() }),
        singleLine = true,
        cursorBrush = SolidColor(LocalColors.current.favoritesBg),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxHeight().padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Checks the local text rather than value, so the placeholder follows what is
                // typed even when onValueChange is null and value never changes.
                if (cardState.text.isEmpty()) {
                    BasicText(
                        text = placeholder,
                        style = TextStyle(color = LocalColors.current.border, fontSize = 16.sp),
                    )
                }
                innerTextField()
            }
        },
    )
}

/**
 * Plain field whose keyboard type comes from the caller; value is used directly, so the cursor
 * position is left to BasicTextField.
 */
@Composable
fun IconTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    isError: Boolean,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    onAction: () -> Unit,
    focusRequester: FocusRequester?,
) {
    val dimens = LocalDimens.current ?: defaultDimens()
    val effectiveShape = RoundedCornerShape(dimens.borderRadiusSmall)
    val borderColor = if (isError) LocalColors.current.elevateProvider else LocalColors.current.border
    val surfaceColor = LocalColors.current.surface
    val fieldModifier = modifier
        .fillMaxWidth()
        .height(48.dp)
        .clip(effectiveShape)
        .background(surfaceColor)
        .border(1.dp, borderColor, effectiveShape)
        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
    val textStyle = TextStyle(
        color = LocalColors.current.text01,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    )
    // Both Done and Next call onAction, so one callback covers either imeAction.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onAction() }, onNext = { onAction() }),
        singleLine = true,
        cursorBrush = SolidColor(LocalColors.current.favoritesBg),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxHeight().padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The placeholder shows only while value is empty and sits under innerTextField.
                if (value.isEmpty()) {
                    BasicText(
                        text = placeholder,
                        style = TextStyle(color = LocalColors.current.border, fontSize = 16.sp),
                    )
                }
                innerTextField()
            }
        },
    )
}
