/*
 * Builds three form controls from Material components: a full-width outlined field that can't be
 * typed into and reports taps to the caller, a dropdown over a list of text options, and a labeled
 * row holding a numeric dropdown from 0 to a maximum. Each entry point opens a restart group on
 * the passed composer, composes its content unless its input is empty, closes the group and stores
 * a restart object that calls it again with the same arguments. Menu open state lives in a
 * remembered MutableState<Boolean> per call site, and the callback that writes it is remembered
 * next to it. The private objects and extensions below wrap Compose runtime, layout and theme
 * calls so the entry points can take an explicit composer and change masks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui2

import app.compose.composableAs
import app.actions2.Text
import app.reservation3.ContentCache
import app.reservation3.ExposedDropdownContent
import app.search.filters.ExposedDropdownLambda
import app.search.ui2.AppTheme
import app.theme.Dimens
import app.theme.Dimens as DimensValues
import app.theme.R1SColors as ThemeColors
import app.theme.ThemeProvider
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.actions.invokeComposable

object ComposeFormFields {
    /**
     * Shows value in a full-width outlined field. A tap anywhere on it calls onClick, and
     * placeholder is shown while value is empty. Typing never changes the text, because the field
     * is read-only and its change callback does nothing.
     */
    @JvmStatic
    fun placeholderTextField(
        placeholder: String,
        value: String,
        onClick: PickerClick,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        // Every path below reaches endRestartGroup at the bottom, which keeps the group nesting
        // balanced.
        composer.startRestartGroup(1049016100)
        // Each argument has its own slot. Placeholder adds 4 when the composer sees it changed and
        // 2 otherwise, value adds 32 or 16, and onClick adds 256 or 128. With all three unchanged
        // and the caller's changed equal to 1024, dirty is 1024|2|16|128 = 1170, which the check
        // below accepts as nothing to redo.
        val dirty = changed or
            (if (composer.changed(placeholder)) 4 else 2) or
            (if (composer.changed(value)) 32 else 16) or
            (if (composer.changedInstance(onClick)) 256 else 128)
        // Nothing changed: reuse the previous composition
        if ((dirty and 0x16db) == 1170 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The clickable goes on top of the caller's modifier after it has been widened to full
            // width. ModifierCalls.clickable ignores the mask, label and flag arguments.
            val base_modifier = ModifierCalls.clickable(
                7,
                ModifierCalls.fillMaxWidth(modifier, 1.0f),
                onClick,
                null,
                false
            )
            val textSize = SpUnits.sp(14)
            val textColor = AppTheme.colors(composer).textColor
            val textStyle = TextStyle(textColor, textSize, null, 0L, 0, 0L, 16777180)
            // Focused and unfocused text both use textColor, and both borders use borderColor, so
            // focus doesn't change how the field looks.
            val unfocused = AppTheme.colors(composer).textColor
            val focused = AppTheme.colors(composer).textColor
            val pastContent = AppTheme.colors(composer).borderColor
            val futureContent = AppTheme.colors(composer).borderColor
            // TextFieldColors.colors maps the first text color to disabled text and the second to
            // normal text. It maps the two hints to the two placeholder colors and the two border
            // colors to the focused and unfocused borders. The mask is ignored.
            val textFieldColors = TextFieldColors.colors(
                unfocused,
                focused,
                AppTheme.colors(composer).hintColor,
                AppTheme.colors(composer).hintColor,
                pastContent,
                futureContent,
                composer,
                2147477452
            )
            // fieldCorner always comes out as 4.dp, because the shapes extension returns a fixed
            // FieldShapes.
            val shape = ColorProvider.roundedShape(AppTheme.shapes(composer).fieldCorner)
            // The no-op change callback is remembered once, so the text field gets the same
            // instance on every recomposition.
            composer.startReplaceGroup(1117986143)
            var remembered = composer.rememberedValue()
            if (remembered === Remembered.EMPTY) {
                remembered = VerbalChecks(7)
                composer.updateRememberedValue(remembered)
            }
            val extraBigShape = remembered as (String) -> Unit
            composer.endGroup(false)
            // The field is enabled but read-only: it can take focus, yet its text only follows the
            // value argument. The first mask moves value's change bits into the first slot, for
            // example 32 shifted right by 3 gives 4. TextFieldWidget ignores both masks and the
            // unnamed p arguments.
            TextFieldWidget.textField(
                value,
                extraBigShape,
                base_modifier,
                true,
                true,
                textStyle,
                ComposableLambdas.create(1454941085, PlaceholderContent(placeholder, 6), composer),
                ContentCache.cachedContent,
                null,
                null,
                null,
                null,
                0,
                0,
                null,
                shape,
                textFieldColors,
                composer,
                ((dirty shr 3) and 0xe) or 0x6c06c30,
                2096704
            )
        }
        // Register how to recompose this field with the same arguments
        val scope = composer.endRestartGroup()
        // endRestartGroup returns null when there is no scope to restart, and then nothing is
        // stored.
        if (scope != null) {
            // FieldRestart calls placeholderTextField again with changed|1. That extra bit
            // survives the 0x16db mask, so the masked value can't equal 1170 and a restart always
            // runs the body.
            scope.restart = FieldRestart(placeholder, value, onClick, modifier, changed, 11)
        }
    }


    /**
     * Shows a dropdown whose field displays the option at selectedIndex and whose menu is built by
     * ExposedDropdownContent from options. An empty options list composes nothing. There is no
     * skip check, so every call rebuilds the body.
     */
    @JvmStatic
    fun optionsDropdown(
        placeholder: String,
        options: List<String>,
        selectedIndex: Int,
        onSelected: (Int) -> Unit,
        itemId: Int,
        color: Long,
        modifier: Modifier,
        enabled: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        composer.startRestartGroup(933396401)
        var isEnabled = enabled
        // Bit 0x80 of the defaults mask means enabled was not passed
        if ((defaults and 0x80) != 0) {
            isEnabled = true
        }
        // With no options, only the restart is registered. The early return sits inside the null
        // check, so a null scope simply falls through to the end of the function.
        if (options.isEmpty()) {
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.restart = OptionsDropdownRestart(
                    placeholder, options, selectedIndex, onSelected, itemId, color, modifier, isEnabled,
                    changed, defaults, 0
                )
                return
            }
        } else {
            // The index is clamped into range: with 3 options, 5 becomes 2 and -1 becomes 0, so
            // the label lookup stays in bounds.
            val index = selectedIndex.coerceIn(0, options.lastIndex)
            val selectedLabel = options.getOrElse(index) { options.last() }
            // The expanded flag starts false and, because it is remembered, keeps its value across
            // recompositions of this call site.
            composer.startReplaceGroup(373392771)
            var stateValue = composer.rememberedValue()
            val empty = Remembered.EMPTY
            if (stateValue === empty) {
                stateValue = ComposeRuntime.mutableStateOf(false, StatePolicies.structural)
                composer.updateRememberedValue(stateValue)
            }
            val selectedState = stateValue as MutableValue
            composer.endGroup(false)
            val expanded = selectedState.value as Boolean
            composer.startReplaceGroup(373396575)
            // The setter must be rebuilt when enabled may differ from the value it captured. That
            // happens either when the caller's bits for enabled ask for a check and the composer
            // reports a change, or when those bits alone mark it as changed.
            val enabledChanged = ((changed and 0x1c00000) xor 0xc00000) > 8388608 && composer.changedBoolean(isEnabled) ||
                (changed and 0xc00000) == 8388608
            var setterValue = composer.rememberedValue()
            // Otherwise the remembered setter is reused and still holds the enabled value it was
            // created with.
            if (enabledChanged || setterValue === empty) {
                // ExpandedStateSetter drops open and close requests while disabled, so a disabled
                // dropdown keeps its current expanded state.
                setterValue = ExpandedStateSetter(isEnabled, selectedState, 2)
                composer.updateRememberedValue(setterValue)
            }
            val mapScope = setterValue as (Boolean) -> Unit
            composer.endGroup(false)
            // The menu content gets the same selectedState as the box, along with the options and
            // onSelected.
            val dropdownMenuContent =
                ExposedDropdownContent(
                    selectedLabel,
                    isEnabled,
                    placeholder,
                    itemId,
                    color,
                    selectedState,
                    options,
                    onSelected
                )
            // expanded is read from the state during composition, so writing the state recomposes
            // this call and opens or closes the box.
            ExposedDropdownMenu.show(
                expanded,
                mapScope,
                ModifierCalls.fillMaxWidth(modifier, 1.0f),
                ComposableLambdas.create(-424788153, dropdownMenuContent, composer),
                composer,
                3072,
                0
            )
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Both restarts pass the enabled value after defaulting, together with the
                // original defaults mask, so an omitted enabled stays true on every restart.
                scope.restart = OptionsDropdownRestart(
                    placeholder, options, selectedIndex, onSelected, itemId, color, modifier, isEnabled,
                    changed, defaults, 1
                )
            }
        }
    }

    /**
     * Lays out a row with label taking the free width and an 80dp dropdown offering 0 through
     * maxPlayers, with currentPlayers passed as the chosen index. A maxPlayers of zero or less
     * composes nothing.
     */
    @JvmStatic
    fun numberPicker(
        label: String,
        maxPlayers: Int,
        currentPlayers: Int,
        onValueSelected: (Int) -> Unit,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-483454111)
        var dirty: Int
        // Each argument is compared only when the caller's bits for its slot are 0. Otherwise the
        // caller's bits are kept as they are.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(label)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInt(maxPlayers)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changedInt(currentPlayers)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changedInstance(onValueSelected)) 2048 else 1024)
        }
        if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 16384 else 8192)
        }
        // The body is skipped only when all five slots say unchanged: 2|16|128|1024|8192 = 9362. A
        // restart passes changed|1, which survives the 0xb6db mask and forces the body to run.
        if ((0xb6db and dirty) == 9362 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Nothing is drawn for a non-positive maximum, but the restart group is still closed
            // and given a restart.
            if (maxPlayers <= 0) {
                val scope = composer.endRestartGroup()
                if (scope != null) {
                    scope.restart = NumberPickerRestart(label, maxPlayers, currentPlayers, onValueSelected, modifier, changed, 0)
                    return
                }
                return
            }
            composer.startReplaceGroup(673179062)
            // maxChanged is true only when the maxPlayers slot holds the changed bit 32.
            val maxChanged = (dirty and 0x70) == 32
            var optionsValue = composer.rememberedValue()
            val empty = Remembered.EMPTY
            // Options are "0".."maxPlayers", rebuilt when maxPlayers changes
            if (maxChanged || optionsValue === empty) {
                // For maxPlayers = 4 this builds the strings 0 to 4, five entries, so each entry's
                // index equals its number.
                optionsValue = (0..maxPlayers).map { it.toString() }
                composer.updateRememberedValue(optionsValue)
            }
            val options = optionsValue as List<String>
            composer.endGroup(false)
            // currentPlayers is clamped: with maxPlayers 4, 7 becomes 4 and -2 becomes 0.
            val index = currentPlayers.coerceIn(0, maxPlayers)
            val filled = ModifierCalls.fillMaxWidth(modifier, 1.0f)
            // Dimens come from LocalDimens, and defaultDimens is used when that yields null. Its
            // spacingSmall becomes the row's vertical padding, with no horizontal padding.
            val dimens = composer.consume(Dimens.LocalDimens) as DimensValues?
            val layoutModifier = ModifierCalls.padding(
                filled,
                0.0f,
                (dimens ?: Dimens.defaults(composer)).rowPadding,
                1
            )
            val verticalAlignment = Alignments.centerVertically
            // This is a Row measure policy that places children from the start and centers them
            // vertically.
            val measurePolicy = RowLayout.measurePolicy(Arrangements.start, verticalAlignment, composer, 48)
            val keyHash = composer.keyHash
            val localMap = composer.localMap()
            val materialized = ModifierMaterializer.materialize(composer, layoutModifier)
            val factory = NodeSetters.create
            // The row's layout node opens here and stays open until endGroup(true) below. Its
            // measure policy, locals, key hash and modifier must be set before the children are
            // composed inside it.
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // update writes each setter only when the node is new or the value differs from the
            // one remembered in its slot.
            ComposeRuntime.update(composer, NodeSetters.setMeasurePolicy, measurePolicy)
            ComposeRuntime.update(composer, NodeSetters.setLocalMap, localMap)
            val setKeyHash = NodeSetters.setKeyHash
            // The composite key hash is written the same way: on insert, or when the remembered
            // hash differs.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                app.compose.GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeRuntime.update(composer, NodeSetters.setModifier, materialized)
            // Weight 1 gives the label all the width that the 80dp dropdown leaves over.
            val weightModifier = RowWeights.weight(1.0f)
            val fontWeight = FontWeight.labelWeight
            val textSize = SpUnits.sp(14)
            val baseColor = (composer.consume(ThemeProvider.typography) as ThemeColors).textColor
            // Only the label's change bits, dirty and 0xe, are forwarded as the first mask.
            Text.render(
                label, weightModifier, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 1, 0,
                TextStyle(baseColor, textSize, fontWeight, 0L, 0, 0L, 16777176),
                composer,
                dirty and 0xe,
                3072,
                57340
            )
            // This picker keeps its own expanded state. Unlike in optionsDropdown, its setter has
            // no enabled check and is created only once.
            composer.startReplaceGroup(-876994083)
            var stateValue = composer.rememberedValue()
            if (stateValue === empty) {
                stateValue = ComposeRuntime.mutableStateOf(false, StatePolicies.structural)
                composer.updateRememberedValue(stateValue)
            }
            val selectedState = stateValue as MutableValue
            composer.endGroup(false)
            val expanded = selectedState.value as Boolean
            composer.startReplaceGroup(-876989908)
            var lambdaValue = composer.rememberedValue()
            if (lambdaValue === empty) {
                lambdaValue = StateSetterLambda(selectedState, 8)
                composer.updateRememberedValue(lambdaValue)
            }
            val lambda = lambdaValue as (Boolean) -> Unit
            composer.endGroup(false)
            val dropdownMenuContent =
                ExposedDropdownLambda(
                    index,
                    1,
                    onValueSelected,
                    selectedState,
                    options
                )
            // The width starts from the plain Modifier, so the caller's modifier only reaches the
            // row, not the dropdown.
            ExposedDropdownMenu.show(
                expanded,
                lambda,
                ModifierCalls.width(ModifierRoot.INSTANCE, 80),
                ComposableLambdas.create(-512795557, dropdownMenuContent, composer),
                composer,
                3504,
                0
            )
            // Closes the layout node opened by startNode above.
            composer.endGroup(true)
        }
        // This line is reached after a skip as well as after a full body, so every path without an
        // early return registers a restart.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.restart = NumberPickerRestart(label, maxPlayers, currentPlayers, onValueSelected, modifier, changed, 1)
        }
    }
}

/** The click handler of a read-only picker field. */
typealias PickerClick = () -> Unit

private typealias MutableValue = androidx.compose.runtime.MutableState<Boolean>

/**
 * The property is write-only: assigning stores the lambda through updateScope, and reading throws
 * UnsupportedOperationException.
 */
private var androidx.compose.runtime.ScopeUpdateScope.restart: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException()
    set(value) = updateScope(value)

/** Recomposes [ComposeFormFields.placeholderTextField] with the same arguments. */
private class FieldRestart(
    val placeholder: String, val value: String, val onClick: PickerClick, val modifier: Modifier, val changed: Int,
    @Suppress("unused") val kind: Int,
) : (Composer, Int) -> Unit {
    // The force argument is ignored. Passing changed|1 is what keeps the rerun from skipping.
    override fun invoke(composer: Composer, force: Int) =
        ComposeFormFields.placeholderTextField(placeholder, value, onClick, modifier, composer, changed or 1)
}

/** Recomposes [ComposeFormFields.optionsDropdown] with the same arguments. */
private class OptionsDropdownRestart(
    val placeholder: String, val options: List<String>, val selectedIndex: Int, val onSelected: (Int) -> Unit,
    val itemId: Int, val color: Long, val modifier: Modifier, val enabled: Boolean, val changed: Int, val defaults: Int,
    @Suppress("unused") val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = ComposeFormFields.optionsDropdown(
        placeholder, options, selectedIndex, onSelected, itemId, color, modifier, enabled, composer, changed or 1, defaults,
    )
}

/** Recomposes [ComposeFormFields.numberPicker] with the same arguments. */
private class NumberPickerRestart(
    val label: String, val maxPlayers: Int, val currentPlayers: Int, val onValueSelected: (Int) -> Unit,
    val modifier: Modifier, val changed: Int, @Suppress("unused") val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ComposeFormFields.numberPicker(label, maxPlayers, currentPlayers, onValueSelected, modifier, composer, changed or 1)
}

/** Opens the menu on request, only while the field is enabled. */
private class ExpandedStateSetter(val enabled: Boolean, val expanded: MutableValue, @Suppress("unused") val kind: Int) : (Boolean) -> Unit {
    override fun invoke(open: Boolean) {
        // When enabled is false, the request is dropped and the state is left untouched.
        if (enabled) expanded.value = open
    }
}

/** Sets the menu's expanded flag. */
private class StateSetterLambda(val state: MutableValue, @Suppress("unused") val kind: Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}

/** The value-change callback of a read-only field: the text only changes through the picker. */
private class VerbalChecks(@Suppress("unused") val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) = Unit
}

/** The placeholder text of a field. */
private class PlaceholderContent(val text: String, @Suppress("unused") val kind: Int) : (Composer, Int) -> Unit {
    /**
     * invokeComposable runs the material Text with this string on the passed composer.
     */
    override fun invoke(composer: Composer, changed: Int) = invokeComposable(composer) { androidx.compose.material.Text(text) }
}

/**
 * Calls a composable block directly on the given composer with a changed mask of 0 and returns its
 * value. The helpers below use it to get values from composable factories.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> composableValue(composer: Composer, block: @Composable () -> T): T = (block as (Composer, Int) -> T)(composer, 0)

private object ComposableLambdas {
    // Wraps block in a tracked composable lambda under key. The composer argument isn't used.
    fun create(key: Int, block: Any, @Suppress("UNUSED_PARAMETER") composer: Composer) = composableLambdaInstance(key, true, block)
}

private object Remembered {
    /**
     * Composer.Empty is what rememberedValue returns for a slot with nothing stored yet. Each
     * remember step compares against it by identity.
     */
    val EMPTY: Any? = Composer.Empty
}

private object StatePolicies {
    /**
     * Under this equality policy, writing a value equal to the current one isn't treated as a
     * change.
     */
    val structural = structuralEqualityPolicy<Any?>()
}

private object ComposeRuntime {
    fun mutableStateOf(value: Any?, policy: androidx.compose.runtime.SnapshotMutationPolicy<Any?>) =
        androidx.compose.runtime.mutableStateOf(value, policy)

    /** Sets [value] on the node being composed when it is new or changed, as Updater.set does. */
    fun <T, V> update(composer: Composer, block: T.(V) -> Unit, value: V) {
        // The value itself is remembered in a slot, so the next composition can compare against it
        // and skip the node write.
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}

private object NodeSetters {
    val create = ComposeUiNode.Constructor
    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
    val setModifier = ComposeUiNode.SetModifier
}

private object ModifierMaterializer {
    fun materialize(composer: Composer, modifier: Modifier) = composer.materialize(modifier)
}

private object ModifierRoot {
    val INSTANCE: Modifier = Modifier
}

private object Alignments {
    val centerVertically = Alignment.CenterVertically
}

private object Arrangements {
    val start = Arrangement.Start
}

private object RowLayout {
    /**
     * The changed mask is ignored, and rowMeasurePolicy builds the policy on each call.
     */
    fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        composableValue(composer) { rowMeasurePolicy(arrangement, alignment) }
}

private object RowWeights {
    /**
     * RowScopeInstance lets weight be built outside a Row lambda. The weight only takes effect on
     * a direct child of a row layout.
     */
    fun weight(weight: Float): Modifier = with(androidx.compose.foundation.layout.RowScopeInstance) { Modifier.weight(weight) }
}

private object ColorProvider {
    fun roundedShape(radius: Dp) = RoundedCornerShape(radius)
}

private object ModifierCalls {
    fun clickable(@Suppress("UNUSED_PARAMETER") mask: Int, modifier: Modifier, onClick: () -> Unit, @Suppress("UNUSED_PARAMETER") label: String?, @Suppress("UNUSED_PARAMETER") unused: Boolean) =
        modifier.clickable(onClick = onClick)

    fun fillMaxWidth(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)

    /**
     * horizontal is taken in dp units, and the mask is ignored.
     */
    fun padding(modifier: Modifier, horizontal: Float, vertical: Dp, @Suppress("UNUSED_PARAMETER") mask: Int) =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical)

    fun width(modifier: Modifier, width: Int) = modifier.width(width.dp)
}

/**
 * Only color, size and weight reach the style. Letter spacing, alignment, line height and the mask
 * are dropped.
 */
@Suppress("UNUSED_PARAMETER")
private fun TextStyle(color: Color, fontSize: TextUnit, fontWeight: FontWeight?, letterSpacing: Long, align: Int, lineHeight: Long, mask: Int) =
    androidx.compose.ui.text.TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight)

private val FontWeight.Companion.labelWeight get() = FontWeight.Medium

private val Dimens.Companion.LocalDimens get() = app.theme.LocalDimens

/**
 * Theme default dimensions, read by calling the composable defaultDimens on this composer.
 */
private fun Dimens.Companion.defaults(composer: Composer) = composableValue(composer) { app.theme.defaultDimens() }

private val Dimens.rowPadding get() = spacingSmall

private val ThemeColors.hintColor get() = textHint

private class FieldShapes(val fieldCorner: Dp)

/**
 * Returns 4.dp corners whatever the theme holds, and the composer isn't used.
 */
private fun app.theme.AppTheme.shapes(@Suppress("UNUSED_PARAMETER") composer: Composer) = FieldShapes(4.dp)

private fun Composer.isSkipping() = skipping

/**
 * true closes a layout node and false a replace group, so each call must match the kind of group
 * it closes.
 */
private fun Composer.endGroup(node: Boolean) = if (node) endNode() else endReplaceGroup()

private fun Composer.changedInt(value: Int) = changed(value)

private fun Composer.changedBoolean(value: Boolean) = changed(value)

private val Composer.keyHash get() = compoundKeyHash

private fun Composer.localMap() = currentCompositionLocalMap

private object TextFieldColors {
    @Suppress("UNUSED_PARAMETER")
    fun colors(
        unfocusedText: Color, focusedText: Color, unfocusedPlaceholder: Color, focusedPlaceholder: Color,
        focusedBorder: Color, unfocusedBorder: Color, composer: Composer, mask: Int,
    ): androidx.compose.material.TextFieldColors = composableValue(composer) {
        TextFieldDefaults.outlinedTextFieldColors(
            textColor = focusedText,
            disabledTextColor = unfocusedText,
            focusedBorderColor = focusedBorder,
            unfocusedBorderColor = unfocusedBorder,
            placeholderColor = focusedPlaceholder,
            disabledPlaceholderColor = unfocusedPlaceholder,
        )
    }
}

private object TextFieldWidget {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun textField(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier, enabled: Boolean, readOnly: Boolean,
        textStyle: androidx.compose.ui.text.TextStyle, placeholder: Any?, trailingIcon: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?,
        p12: Int, p13: Int, p14: Any?, shape: Shape, colors: androidx.compose.material.TextFieldColors,
        composer: Composer, changed: Int, changed1: Int,
    ) = invokeComposable(composer) {
        // The field is always single-line. The unnamed p arguments and both masks are not used.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            placeholder = placeholder as (@Composable () -> Unit)?,
            trailingIcon = trailingIcon as (@Composable () -> Unit)?,
            singleLine = true,
            shape = shape,
            colors = colors,
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
private object ExposedDropdownMenu {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun show(expanded: Boolean, onExpandedChange: (Boolean) -> Unit, modifier: Modifier, content: Any, composer: Composer, changed: Int, defaults: Int) =
        invokeComposable(composer) {
            // content is cast to a composable with an ExposedDropdownMenuBoxScope receiver, so the
            // lambda passed in must have that shape. Both masks are ignored.
            ExposedDropdownMenuBox(expanded, onExpandedChange, modifier, content.composableAs<@Composable ExposedDropdownMenuBoxScope.() -> Unit>())
        }
}
