/*
 * Draws one pass card as the content of a column. It shows a full-width 220 dp image loaded from
 * the item's imageUrl, then a padded column with the title, a price badge, an optional HTML
 * description and a row of two equal-width outlined buttons. Each layout node is emitted by hand
 * in one fixed sequence: start a reusable node, create it when inserting or reuse it otherwise,
 * then set the measure policy, composition locals, key hash and modifier. Nodes nest as outer
 * column, inner column, price box and then row. The price box is closed on its own and the others
 * are closed together at the end. The item's status decides the first button's colors, its border
 * and whether it is enabled.
 */
package app.compose

import androidx.compose.ui.platform.LocalContext
import app.actions.StringHelpers
import app.actions2.ButtonDefaults
import app.actions2.OutlinedButton
import app.actions2.Text
import app.image.util.ImageRequestBuilder
import app.pass.types.ComingSoonOption
import app.search.ui2.AppTheme
import app.search.ui2.TextWidgets
import app.theme.Typography
import app.ui2.DimenResources
import app.theme.IconResources
import app.ui2.PassIcons
import androidx.compose.foundation.BorderStroke
import composable.ComposableLambdas
import font.FontWeight
import graphics.ColorValues
import interop.AsyncImage
import layout.Arrangements
import layout.BoxMeasurePolicy
import layout.ButtonScope
import androidx.compose.foundation.layout.ColumnScope
import layout.ColumnLayouts
import layout.RowLayouts
import node.NodeOps
import androidx.compose.runtime.Composer
import runtime.Updater
import shape.RoundedShapes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import modifier.Alignment
import modifier.ModifierCompanion
import ui.ModifierMaterializer
import com.seltalor.r1smobile.R

/**
 * Invoked with a ColumnScope, the Composer and the change-flag Int, in that order, and each
 * argument is cast, so a wrong type throws ClassCastException. item supplies every displayed
 * value. onClick serves the image and the second button, and onSecondaryClick serves the first
 * button. borderWidth is the price badge's corner radius, topSpacing is the gap above the
 * description and the button row, and horizontalPadding is used as the button height.
 */
class CardContent(val item: BelbenorPassItemUi, val onClick: DeferredCallback, val borderWidth: Dp, val topSpacing: Dp, val horizontalPadding: Dp, val onSecondaryClick: DeferredCallback) : Function3<Any, Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        val scope = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = p3 as Int
        // The body is skipped only when the bits under mask 81 equal 16 and the composer is
        // skipping. For example, changed = 16 gives 16 and skips, while changed = 17 or 80 gives
        // 17 or 80 and recomposes.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val topArrangement = Arrangements.top
            val startAlignment = Alignment.start
            // The same top arrangement and start alignment are reused for the inner padded column.
            val columnPolicy = ColumnLayouts.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val columnKeyHash = composer.compositeKeyHash
            val columnLocals = composer.currentCompositionLocalMap()
            val companion = ModifierCompanion.INSTANCE
            val columnModifier = ModifierMaterializer.materialize(composer, companion)
            val factory = NodeOps.factory
            // Outer column node of the card
            composer.startReusableNode()
            // A new node is created only when this slot is first inserted. On recomposition the
            // existing node is reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeOps.setMeasurePolicy
            Updater.set(composer, setMeasurePolicy, columnPolicy)
            val setLocalMap = NodeOps.setLocalMap
            Updater.set(composer, setLocalMap, columnLocals)
            val setKeyHash = NodeOps.setKeyHash
            // The key hash is written only when inserting or when the remembered hash differs, so
            // an unchanged node is not rewritten on every recomposition.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                GeneratedCodeHelpers.storeCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = NodeOps.setModifier
            Updater.set(composer, setModifier, columnModifier)
            // The request builder gets the Context read from LocalContext in the current
            // composition.
            val requestBuilder = ImageRequestBuilder(composer.consume(LocalContext))
            val pass = this.item.pass
            val title = this.item.title
            val price = this.item.price
            val descriptionHtml = this.item.descriptionHtml
            val imageUrl = this.item.imageUrl
            val status = this.item.status
            // data is set before build, so the built request loads imageUrl.
            requestBuilder.data = imageUrl
            requestBuilder.applyDefaults()
            val request = requestBuilder.build()
            // Placeholder and error both use the icon chosen from the pass type, so a loading
            // image and a failed image show the same type icon.
            val placeholder = IconResources.loadIcons(id = PassIcons.iconFor(pass.type), type = 0, composer = composer)
            val error = IconResources.loadIcons(id = PassIcons.iconFor(pass.type), type = 0, composer = composer)
            val imageModifier = (
                companion.fillMaxWidth(1.0f)
                ).height(220.dp)
            // The image fills the width at 220 dp tall, uses the title as its content description
            // and calls onClick when tapped; no fallback painter is given.
            AsyncImage(
                request = request,
                contentDescription = title,
                modifier = imageModifier.clickable(onClick = { this.onClick() }),
                placeholder = placeholder,
                error = error,
                fallback = null,
                composer = composer,
                changed = 36872,
                default = 15328
            )
            // Everything below the image sits in a second column padded 16 dp on each side.
            val innerModifier = companion.padding(16.dp)
            val innerPolicy = ColumnLayouts.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val innerKeyHash = composer.compositeKeyHash
            val innerLocals = composer.currentCompositionLocalMap()
            val innerMaterialized = ModifierMaterializer.materialize(composer, innerModifier)
            // Padded column with the texts and buttons
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, innerPolicy)
            Updater.set(composer, setLocalMap, innerLocals)
            if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                GeneratedCodeHelpers.storeCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
            }
            Updater.set(composer, setModifier, innerMaterialized)
            val headlineStyle = Typography.headlineStyle
            Text(
                text = title,
                modifier = null,
                color = AppTheme.colors(composer).text01,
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
                style = headlineStyle,
                composer = composer,
                changed = 0,
                changed1 = 1572864,
                default = 65530
            )
            // The price badge gets a top gap of theme_spacing_mini, then a background02 fill
            // rounded by borderWidth, then inner padding of mini horizontally and tiny vertically.
            // Padding placed before background stays outside the fill, and padding placed after it
            // sits inside.
            val priceModifier =
                (
                    companion.padding(top = DimenResources.dimen(composer, R.dimen.theme_spacing_mini))).background(
                    AppTheme.colors(composer).background02,
                    RoundedShapes.rounded(this.borderWidth)
                ).padding(
                DimenResources.dimen(composer, R.dimen.theme_spacing_mini),
                DimenResources.dimen(composer, R.dimen.theme_spacing_tiny)
            )
            val pricePolicy = BoxMeasurePolicy.measure(Alignment.topStart, false)
            val priceKeyHash = composer.compositeKeyHash
            val priceLocals = composer.currentCompositionLocalMap()
            val priceMaterialized = ModifierMaterializer.materialize(composer, priceModifier)
            // Box with the price badge
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, pricePolicy)
            Updater.set(composer, setLocalMap, priceLocals)
            if (composer.inserting || composer.rememberedValue() != priceKeyHash) {
                GeneratedCodeHelpers.storeCompositeKeyHash(priceKeyHash, composer, priceKeyHash, setKeyHash)
            }
            Updater.set(composer, setModifier, priceMaterialized)
            val titleStyle = Typography.titleStyle
            val bold = FontWeight.Bold
            Text(
                text = price,
                modifier = null,
                color = AppTheme.colors(composer).text01,
                fontSize = 0L,
                fontStyle = bold,
                fontWeight = null,
                letterSpacing = 0L,
                textDecoration = null,
                textAlign = null,
                lineHeight = 0L,
                overflow = 0,
                softWrap = false,
                maxLines = 0,
                minLines = 0,
                style = titleStyle,
                composer = composer,
                changed = 196608,
                changed1 = 1572864,
                default = 65498
            )
            // Closes the price box only; the inner column stays open for the description and the
            // button row.
            composer.end(true)
            // The description is wrapped in a replace group, so the group structure stays the same
            // whether or not htmlView is emitted.
            composer.startReplaceGroup(562929426)
            // isBlank treats empty and whitespace-only HTML alike: both "" and "   " skip the
            // description view.
            val blankDescription = descriptionHtml.isBlank()
            val spacing = this.topSpacing
            if (!blankDescription) {
                TextWidgets.htmlView(
                    modifier = companion.padding(top = spacing),
                    html = descriptionHtml,
                    useMonospace = false,
                    textSize = 13.0F,
                    composer = composer,
                    sizeId = 3072,
                    rectId = 4
                )
            }
            composer.end(false)
            // The button row spans the full width with only a top padding of topSpacing; its
            // start, end and bottom padding are 0 dp.
            val rowModifier = (
                companion.fillMaxWidth(1.0f)).padding(
                0.dp,
                spacing,
                0.dp,
                0.dp
            )
            // Buttons are spaced 8 apart and centered vertically in the row.
            val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.spacedBy(8f), Alignment.centerVertically, composer, 6)
            val rowKeyHash = composer.compositeKeyHash
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
            // Row holding the two buttons
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, rowPolicy)
            Updater.set(composer, setLocalMap, rowLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                GeneratedCodeHelpers.storeCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater.set(composer, setModifier, rowMaterialized)
            val comingSoon = ComingSoonOption
            // Only ComingSoonOption disables the first button; every other status leaves it
            // enabled.
            val enabled = status != comingSoon
            val shape = RoundedShapes.rounded(DimenResources.dimen(composer, R.dimen.card_button_corner_radius))
            val paddingValues = ButtonDefaults.contentPadding
            val containerColor: Color
            // Each status branch below runs in its own replace group with a distinct key.
            // Switching between coming soon and another status therefore replaces the group
            // instead of reusing slots from the other branch.
            if (status == comingSoon) {
                composer.startReplaceGroup(-2022922985)
                containerColor = AppTheme.colors(composer).container01
                composer.end(false)
            } else {
                composer.startReplaceGroup(-2022833612)
                containerColor = AppTheme.colors(composer).accent
                composer.end(false)
            }
            val contentColor: Color
            if (status == comingSoon) {
                composer.startReplaceGroup(-2022650123)
                contentColor = AppTheme.colors(composer).content01
                composer.end(false)
            } else {
                composer.startReplaceGroup(-2022558797)
                contentColor = AppTheme.colors(composer).onAccent
                composer.end(false)
            }
            // The enabled colors come from the status. The disabled pair is container01 and
            // content01, which for a coming-soon item equals the enabled pair.
            val buttonColors = ButtonDefaults.buttonColors(
                containerColor,
                contentColor,
                AppTheme.colors(composer).container01,
                AppTheme.colors(composer).content01,
                composer,
                0
            )
            val strokeWidth = 1f
            val borderColor: Color
            // The border follows the same status rule, border01 when coming soon and accent
            // otherwise, drawn 1 dp wide.
            if (status == comingSoon) {
                composer.startReplaceGroup(-2022133291)
                borderColor = AppTheme.colors(composer).border01
                composer.end(false)
            } else {
                composer.startReplaceGroup(-2022041996)
                borderColor = AppTheme.colors(composer).accent
                composer.end(false)
            }
            val border = BorderStroke(strokeWidth.dp, borderColor)
            // Both buttons take weight 1, so the row width left after the 8 spacing is split
            // evenly. For example, a 328-wide row gives each button 160.
            val weighted = ButtonScope.weight(1.0f)
            val buttonHeight = this.horizontalPadding
            val buttonModifier = weighted.height(buttonHeight)
            // The first button's label is a remembered kind-0 ComposeContentLambda2 over item,
            // which shows the status title on one line.
            val statusLabel = ComposableLambdas.rememberLambda(-425885644, ComposeContentLambda2(this.item, 0), composer)
            OutlinedButton(onSecondaryClick, buttonModifier, enabled, shape, buttonColors, border, null, null, statusLabel, composer, 805306368, 416)
            val secondShape = RoundedShapes.rounded(DimenResources.dimen(composer, R.dimen.card_button_corner_radius))
            val secondBorder = BorderStroke(strokeWidth.dp, AppTheme.colors(composer).accent)
            // The second button's colors and border ignore status: it always has a transparent
            // container with accent content and an accent border.
            val secondColors = ButtonDefaults.buttonColors(ColorValues.transparent, AppTheme.colors(composer).accent, 0L, 0L, composer, 12)
            // The second button calls onClick, the same callback as the image, and shows
            // ComposableSingletons.dialogFooter as its content, with enabled passed as false.
            OutlinedButton(
                onClick,
                ButtonScope.weight(1.0f).height(buttonHeight),
                false,
                secondShape,
                secondColors,
                secondBorder,
                null,
                null,
                ComposableSingletons.dialogFooter,
                composer,
                805306368,
                420
            )
            // Closes the row and both columns
            StringHelpers.applyBooleans(composer, true, true, true)
        }
    }
}
