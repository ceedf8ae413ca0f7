/*
 * Supplies four composable slot contents through one class, with kind choosing the branch on every
 * invoke. Kind 0 and the default kind render one line of text taken from the captured value. Kind
 * 1 wraps a text field in a Box with a placeholder and then calls the innerTextField it receives.
 * Kind 2 draws the animated delete background shown behind a swiped item. Every branch casts the
 * Composer and the change-flag Int from p2 and p3 and skips its body when those flags and the
 * composer allow it; kinds 1 and 2 emit a Box node by hand and close it with end(true).
 */
package app.compose

import animation.ColorAnimations
import app.actions2.Icon
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.SwipeToDismissBoxState
import app.actions2.Text
import app.theme.DimensLocals
import app.theme.ThemeTokens
import app.theme.IconResources
import app.ui2.SpUnits
import calendar.CalendarPickerUiState
import font.FontWeight
import graphics.ColorValues
import graphics.RectangleShapes
import androidx.compose.ui.text.input.TextFieldValue
import layout.BoxMeasurePolicy
import androidx.compose.foundation.layout.RowScope
import node.NodeOps
import androidx.compose.runtime.Composer
import runtime.Updater
import text.TextStyle
import modifier.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.ModifierMaterializer
import com.seltalor.r1smobile.R

/**
 * One Function3 whose content depends on kind, and captured must match it: kind 0 takes a
 * CardItem, 1 a TextFieldValue, 2 a SwipeToDismissBoxState, and any other kind a CalendarPickerUiState. A
 * captured value of the wrong type fails the cast with ClassCastException when invoked.
 */
class ComposeContentLambda2(val captured: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // kind is fixed at construction, so an instance always renders the same branch.
        when (kind) {
            0 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                val i = p3 as Int
                // Skips when the bits under mask 81 equal 16 and the composer is skipping, leaving
                // the label as last composed.
                if ((i and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows the captured item's status title, limited by maxLines = 1 to a single
                    // line.
                    Text(
                        text = (captured as BelbenorPassItemUi).status.title,
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        letterSpacing = 0L,
                        textDecoration = null,
                        textAlign = null,
                        lineHeight = 0L,
                        overflow = 2,
                        softWrap = false,
                        maxLines = 1,
                        minLines = 0,
                        style = null,
                        composer = composer,
                        changed = 0,
                        changed1 = 3120,
                        default = 120830
                    )
                }
            }
            1 -> {
                // The field's own content arrives as p1 and is invoked inside the Box after the
                // placeholder.
                val innerTextField = p1 as Function2<Composer, Int, Unit>
                val composer = p2 as Composer
                var i = p3 as Int
                val i4: Int
                // When the flag bits under mask 14 are unset, this lambda records for itself
                // whether innerTextField changed, adding 4 if it changed and 2 if not. Example: i = 16
                // with innerTextField unchanged gives i4 = 18, which passes the skip test below. With
                // innerTextField changed, i4 = 20, since 20 and 91 is 16, and the content runs.
                i4 = if ((i and 14) == 0) i or (if (composer.changed(innerTextField)) 4 else 2) else i
                if ((i4 and 91) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillWidth = Modifier.fillMaxWidth()
                    val dimensLocal = DimensLocals.localDimens
                    val localDimens = composer.consume(dimensLocal)
                    // Padding uses spacingMedium from the provided dimens, or from defaultDimens
                    // when the local holds null.
                    val paddedModifier = fillWidth.padding(
                        (localDimens ?: DimensLocals.defaultDimens(composer)).spacingMedium,
                    )
                    val alignment = Alignment.centerStart
                    val textFieldValue = captured as TextFieldValue
                    // The Box aligns its children center start, so the placeholder and the field
                    // share the same start edge and overlap.
                    val measurePolicy = BoxMeasurePolicy.measure(alignment, false)
                    val keyHash = composer.compositeKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, paddedModifier)
                    val factory = NodeOps.factory
                    // Box node that hosts the placeholder and the inner text field
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, NodeOps.setMeasurePolicy, measurePolicy)
                    Updater.set(composer, NodeOps.setLocalMap, localMap)
                    val setKeyHash = NodeOps.setKeyHash
                    // As with the card nodes, the key hash is written only on insert or when it
                    // differs from the remembered one.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(composer, NodeOps.setModifier, materialized)
                    // The replace group keeps the slot layout stable whether or not the
                    // placeholder is emitted.
                    composer.startReplaceGroup(-284943320)
                    // Placeholder shown while the field is empty
                    if (textFieldValue.annotatedString.text.length == 0) {
                        val weight = FontWeight.Normal
                        val fontSize = SpUnits.fromInt(14)
                        val letterSpacing = SpUnits.fromDouble(1.4)
                        // The placeholder style is normal weight, 14 sp, with 1.4 sp letter
                        // spacing, and its color is the hint color from localColors.
                        val placeholderStyle = TextStyle(0L, fontSize, weight, letterSpacing, 0, 0L, 16777081)
                        val localColors = ThemeTokens.localColors
                        Text(
                            text = "---- ---- ---- ---- ---",
                            modifier = null,
                            color = composer.consume(localColors).hint,
                            fontSize = 0L,
                            fontStyle = null,
                            fontWeight = null,
                            letterSpacing = 0L,
                            textDecoration = null,
                            textAlign = null,
                            lineHeight = 0L,
                            overflow = 0,
                            softWrap = false,
                            maxLines = 0,
                            minLines = 0,
                            style = placeholderStyle,
                            composer = composer,
                            changed = 0,
                            changed1 = 0,
                            default = 65530
                        )
                    }
                    composer.end(false)
                    // Only the field's own bits under mask 14 are passed on: i4 = 20 passes 4 and
                    // i4 = 18 passes 2. The field is emitted after the placeholder, so it is drawn
                    // above it in the Box.
                    innerTextField.invoke(composer, i4 and 14)
                    // Closes the Box node opened above.
                    composer.end(true)
                }
            }
            2 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                var i3 = p3 as Int
                // Same skip rule as kind 0.
                if ((i3 and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val it = (captured as SwipeToDismissBoxState).currentValue
                    // The branch that reads localColors runs in a replace group, so the consume
                    // call keeps a stable slot whether or not it runs.
                    composer.startReplaceGroup(-288363176)
                    // Only EndToStart turns the background to the theme error color; StartToEnd
                    // and Settled leave it transparent.
                    val targetColor = if (it == SwipeToDismissBoxValue.EndToStart) composer.consume(ThemeTokens.localColors).error else ColorValues.transparent
                    composer.end(false)
                    // animateColor moves toward targetColor whenever it changes instead of
                    // switching at once, under the label "Background color".
                    val animatedColor = ColorAnimations.animateColor(targetColor, null, "Background color", composer, 384, 10)
                    // The fill is applied before the 20 dp padding, so the color covers the whole
                    // area and only the icon is inset.
                    val backgroundModifier = (
                        Modifier.fillMaxWidth().background(
                            animatedColor.value,
                            RectangleShapes.rectangle
                        )).padding(
                        20.dp
                    )
                    // centerEnd places the delete icon at the end side, vertically centered.
                    val measurePolicy = BoxMeasurePolicy.measure(Alignment.centerEnd, false)
                    val keyHash = composer.compositeKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, backgroundModifier)
                    val factory = NodeOps.factory
                    // Box node behind the swiped item
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, NodeOps.setMeasurePolicy, measurePolicy)
                    Updater.set(composer, NodeOps.setLocalMap, localMap)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(composer, NodeOps.setModifier, materialized)
                    // Shows a white ic_delete_item icon with the content description "Delete".
                    Icon(
                        painter = IconResources.loadIcons(
                            id = R.drawable.ic_delete_item,
                            type = 0,
                            composer = composer
                        ),
                        contentDescription = "Delete",
                        modifier = null,
                        tint = ColorValues.white,
                        composer = composer,
                        changed = 3128,
                        default = 4
                    )
                    composer.end(true)
                }
            }
            else -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                var i = p3 as Int
                // Same skip rule as kind 0; otherwise the picker's selectButtonText is shown.
                if ((i and 81) == 16 && composer.skipping) composer.skipToGroupEnd() else Text(
                    text = (captured as CalendarPickerUiState).selectButtonText,
                    modifier = null,
                    color = 0L,
                    fontSize = 0L,
                    fontStyle = null,
                    fontWeight = null,
                    letterSpacing = 0L,
                    textDecoration = null,
                    textAlign = null,
                    lineHeight = 0L,
                    overflow = 0,
                    softWrap = false,
                    maxLines = 0,
                    minLines = 0,
                    style = null,
                    composer = composer,
                    changed = 0,
                    changed1 = 0,
                    default = 131070
                )
            }
        }
    }
}
