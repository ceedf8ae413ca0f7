/*
 * Implements one three-argument function object whose selector picks among six composable bodies:
 * a pass info card, a string dropdown keyed by item, two text-field decoration boxes that overlay
 * a placeholder, a padded lazy column, and a dropdown keyed by index. The fields first, second and
 * third hold captured values that each branch casts to its own types. In every branch, invoke's
 * second and third arguments are the Composer and its changed-flags integer. Each branch first
 * tests those flags and the composer's skipping state to return early, then emits content through
 * composer groups that must open and close in matching pairs.
 */
package app.compose

import app.reviews2.SortSelectLambda
import app.theme.AppColors
import app.theme.Dimens
import app.theme.ThemeProvider
import app.theme.TypographyPresets
import app.ui.lambda.CaseLambda
import payment.DismissMenuAction
import payment.MenuItemContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.invokeComposable
import app.actions2.Text
import composable.ComposableLambdas
import layout.BoxMeasurePolicy
import modifier.Alignment
import node.NodeOps
import runtime.Updater
import ui.ModifierMaterializer
import text.TextStyle

/**
 * selector chooses the branch in invoke, and any value outside 0 to 4 falls to the index-keyed
 * dropdown branch; a wrong type in first, second or third throws ClassCastException at the cast.
 */
class DropdownContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val selector: Int,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Fixes selector to 5, so instances built from a list, a callback and an expanded flag run the
     * else branch, which casts second to Function1<Int, Unit>.
     */
    constructor(first: List<*>, second: Function1<*, *>, third: MutableState<Boolean>) : this(first, second, third, 5)

    /**
     * Every branch returns Unit; the Any return type only satisfies Function3.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Sentinel compared by identity with rememberedValue() to tell an unfilled slot from a
        // stored handler.
        val empty = Composer.Empty
        when (this.selector) {
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // skip when the inputs did not change
                if ((changed and 0x51) == 16) {
                    // Example: changed = 16 gives 16 and 0x51 = 16, so the card is skipped only if
                    // the composer is also skipping; changed = 17 gives 17, so the card is always
                    // composed again.
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Passes only the belbenorExpanded field of the state plus two no-argument
                // callbacks.
                PassInfoCard((first as PassLandingNewUiState).belbenorExpanded, (second as Function0<Unit>), (third as Function0<Unit>), composer, 0)
                return Unit
            }
            1 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val onSelect = second as Function1<String, Unit>
                val expanded = third as MutableState<Boolean>
                // first must be a java.util.ArrayList of Strings; an empty list emits no rows, and
                // duplicate strings each get their own row and handler.
                for (item in (first as java.util.ArrayList<*>) as Iterable<String>) {
                    // Wraps the item in MenuItemContent and passes it to rememberLambda under a
                    // fixed key, giving the content lambda handed to DropdownMenuItem below.
                    val memo = ComposableLambdas.rememberLambda(-993234592, MenuItemContent(item, 0), composer)
                    // startReplaceGroup and end(false) are called once each per item, in this order;
                    // keep them paired inside the loop.
                    composer.startReplaceGroup(-1571098339)
                    // click handler is cached until the callback or the item changes
                    val keysChanged = composer.changed(onSelect) or composer.changed(item)
                    // or does not short-circuit, so both changed() calls above run on every pass
                    // and keep slot reads in step; rememberedValue then reads the handler slot
                    // that follows them.
                    var remembered = composer.rememberedValue()
                    if (keysChanged || remembered === empty) {
                        // The handler captures callback, item and expanded state; expanded is not
                        // a key, so a new MutableState instance alone does not rebuild it.
                        remembered = DismissMenuAction(onSelect, item, expanded, 0)
                        composer.updateRememberedValue(remembered)
                    }
                    composer.end(false)
                    // Emits the row after the group closes, pairing the remembered content with
                    // the cached click handler.
                    invokeComposable(composer) { DropdownMenuItem(memo as @Composable () -> Unit, remembered as Function0<Unit>) }
                }
                return Unit
            }
            2 -> {
                val innerTextField = (p1 as Function2<Any?, Any?, Any?>)
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When changed has none of the 0xe bits set, the field's flag is computed here:
                // changedInstance false adds 2, true adds 4. Example: changed = 16 with an
                // unchanged field gives 18, and 18 and 0x5b = 18, so the box may be skipped; a
                // changed field gives 20, which masks to 16 and composes.
                val dirty = if ((changed and 0xe) == 0) changed or (if (!composer.changedInstance(innerTextField)) 2 else 4) else changed
                if ((dirty and 0x5b) == 18) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // first must be a Dimens; its spacingMedium sets the horizontal padding of a
                // full-width box.
                val focusModifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = (first as Dimens).spacingMedium)
                val placeholder = second as String
                // Reading value from this State during composition ties the placeholder to text
                // edits; the value must be a TextFieldValue or the cast below throws.
                val textState: State<*> = third as MutableState<*>
                // Children are aligned at centerStart, so the placeholder and the inner field sit
                // stacked in the same box.
                val measurePolicy = BoxMeasurePolicy.measure(Alignment.centerStart, false)
                // Key hash, composition locals and the materialized modifier are gathered before
                // the node starts, since Updater writes them into it afterwards.
                val keyHash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(composer, focusModifier)
                // emit the box layout node
                val constructor = NodeOps.factory
                composer.startReusableNode()
                // The two paths are exclusive: createNode(constructor) when inserting, useNode() otherwise.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // These Updater writes target the node just created or reused, so they must stay
                // after the createNode/useNode choice.
                Updater.set(composer, NodeOps.setMeasurePolicy, measurePolicy)
                Updater.set(composer, NodeOps.setLocalMap, locals)
                val setKeyHash = NodeOps.setKeyHash
                // Writes keyHash when inserting or the stored value differs, so an unchanged hash
                // is not rewritten.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                Updater.set(composer, NodeOps.setModifier, materialized)
                // Matched by end(false) below, before innerTextField runs.
                composer.startReplaceGroup(1937454048)
                // placeholder is shown only while the field is empty
                if ((textState.value as TextFieldValue).annotatedString.text.isEmpty()) {
                    val styles = TypographyPresets.styles
                    val fontWeight = font.FontWeight.Normal
                    val fontSize = 16.sp
                    // Placeholder style is 16 sp with normal weight.
                    val style = TextStyle(0L, fontSize, fontWeight, 0L, 0, 0L, 16777177)
                    val colorsLocal = ThemeProvider.typography
                    // The placeholder color is the inactive color of the AppColors consumed from
                    // ThemeProvider.typography.
                    Text(placeholder, null, (composer.consume(colorsLocal) as AppColors).inactive, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                }
                composer.end(false)
                // The inner field receives only the 0xe bits of dirty, the part of the flags
                // derived for it above.
                innerTextField.invoke(composer, dirty and 0xe)
                // Comes after end(false) and the field call; moving the field call after it changes
                // the nesting.
                composer.end(true)
                return Unit
            }
            3 -> {
                val innerTextField2 = (p1 as Function2<Any?, Any?, Any?>)
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same flag derivation and skip test as the selector 2 branch, with the same
                // worked numbers.
                val dirty = if ((changed and 0xe) == 0) changed or (if (!composer.changedInstance(innerTextField2)) 2 else 4) else changed
                if ((dirty and 0x5b) == 18) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val focusModifier2 = Modifier.fillMaxWidth(1.0f).padding(horizontal = (first as Dimens).spacingMedium)
                // Unlike the selector 2 branch, emptiness is checked on a plain String captured in
                // this instance rather than on a State read.
                val text = second as String
                val placeholder = third as String
                val measurePolicy = BoxMeasurePolicy.measure(Alignment.centerStart, false)
                val keyHash = composer.compositeKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(composer, focusModifier2)
                // emit the box layout node
                val constructor = NodeOps.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, NodeOps.setMeasurePolicy, measurePolicy)
                Updater.set(composer, NodeOps.setLocalMap, locals)
                val setKeyHash = NodeOps.setKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                Updater.set(composer, NodeOps.setModifier, materialized)
                composer.startReplaceGroup(1114081147)
                // Only zero length shows the placeholder; whitespace-only text counts as non-empty
                // and hides it.
                if (text.length == 0) {
                    val styles = TypographyPresets.styles
                    val fontWeight = font.FontWeight.Normal
                    val fontSize = 16.sp
                    val style = TextStyle(0L, fontSize, fontWeight, 0L, 0, 0L, 16777177)
                    val colorsLocal = ThemeProvider.typography
                    Text(placeholder, null, (composer.consume(colorsLocal) as AppColors).inactive, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                }
                // Closes the replace group before the field runs, matching the order in the
                // selector 2 branch.
                composer.end(false)
                innerTextField2.invoke(composer, dirty and 0xe)
                // Closes the reusable node opened by startReusableNode above.
                composer.end(true)
                return Unit
            }
            4 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // changed(paddingValues) true adds 4, false adds 2. The result is masked with 0x5b and
                // compared to 18.
                if (((if ((changed and 0xe) == 0) changed or (if (composer.changed(paddingValues)) 4 else 2) else changed) and 0x5b) == 18) {
                    // Example: changed = 16 with unchanged padding gives 18, which passes the
                    // test; changed padding gives 20, which masks to 16, so the column is
                    // composed.
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Full-width modifier padded by the PaddingValues received as p1.
                val padded = Modifier.fillMaxWidth().padding(paddingValues)
                // spacedBy(0.dp) places items with no gap between them.
                val vArrangement = Arrangement.spacedBy(0.dp)
                // CaseLambda builds the list body from first, the callback in second and the
                // Dimens in third.
                invokeComposable(composer) { LazyColumn(padded, verticalArrangement = vArrangement, content = CaseLambda(first, second as Function1<Any?, Unit>, third as Dimens, 9) as LazyListScope.() -> Unit) }
                return Unit
            }
            else -> {
                // Reached for selector 5 from the secondary constructor and for any other value
                // outside 0 to 4.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val onSelect = second as Function1<Int, Unit>
                val expanded = third as MutableState<Boolean>
                // withIndex keys each row by position, so duplicate strings get distinct handlers
                // and an empty list emits no rows.
                for ((index, item) in (first as List<String>).withIndex()) {
                    val memo2 = ComposableLambdas.rememberLambda(-878378910, MenuItemContent(item, 8), composer)
                    composer.startReplaceGroup(-53158323)
                    // click handler is cached until the callback or the index changes
                    val keysChanged = composer.changed(onSelect) or composer.changed(index)
                    var remembered2 = composer.rememberedValue()
                    if (keysChanged || remembered2 === empty) {
                        // The handler captures index, expanded and onSelect; as in the selector 1
                        // branch, expanded is not a key for rebuilding it.
                        remembered2 = SortSelectLambda(index, expanded, onSelect)
                        composer.updateRememberedValue(remembered2)
                    }
                    composer.end(false)
                    // Emits the row with content built from MenuItemContent using 8 where the
                    // selector 1 branch uses 0.
                    invokeComposable(composer) { DropdownMenuItem(memo2 as @Composable () -> Unit, remembered2 as Function0<Unit>) }
                }
                return Unit
            }
        }
    }
}
