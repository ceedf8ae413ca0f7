/*
 * Draws pieces of the search results screen as a three-argument function object taking a layout
 * scope, the Composer and changed flags, with kind choosing the content. Kind 0 shows the
 * not-yet-available notice as padded 14 sp text. Kind 1 shows a 32 dp progress indicator centred
 * inside a full-width box node that it emits by hand. Kinds 2 to 4 show an 18 dp tinted icon, a
 * spacer and a 14 sp label. Every kind takes its colour from colors.cardAvailableLabelTextColor
 * and its gaps from spacing, and first checks the changed flags and may skip. The composable below
 * wraps kind 4 in a padded Row.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import app.theme.AppColors
import app.theme.Dimens
import app.theme.TypographyPresets
import app.compose.GeneratedCodeHelpers

// kind 0 is a notice card text, 1 a loading list item, 2 to 4 the icon and label of text buttons.
class ResultsActionLambda(
    private val colors: AppColors,
    private val spacing: Dimens,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the loading item (kind 1). It takes spacing before colors and swaps them into the
     * primary constructor's order.
     */
    constructor(
        spacing: Dimens,
        colors: AppColors
    ) : this(colors, spacing, 1)

    /**
     * Kinds outside 0 to 3 all fall through to the filters button, so kind 7 draws the same as
     * kind 4. Every branch, skipped or not, returns Unit.
     */
    override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // The bare Modifier companion is the empty starting chain that each branch extends.
        val baseModifier = Modifier
        when (kind) {
            0 -> {
                p0 as ColumnScope
                val composer = p1 as Composer
                // Example of the skip test: changed 0x12 masks to 0x10, which is 16, so a skipping
                // composer returns early. Changed 0x52 masks to 0x50, so the notice is composed.
                val changed = (p2 as Number).toInt()
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x51) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val text = composed(composer) { stringResource(R.string.disclaimer_not_yet_available) }
                val typography = TypographyPresets.styles
                val fontWeight = FontWeight.Normal
                val fontSize = 14.sp
                // The style fixes only size and weight, and the colour is passed to Text
                // separately. The two-value padding gives defaultMargin horizontally and
                // verticalPadding vertically.
                val style = TextStyle(fontSize = fontSize, fontWeight = fontWeight)
                val color = colors.cardAvailableLabelTextColor
                composed(composer) {
                    Text(
                    text,
                    baseModifier.padding(spacing.defaultMargin, spacing.verticalPadding),
                    color, style = style
                ) }
            }
            1 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // The box fills the full width before listItemPadding is applied, so the padding
                // lies inside that width.
                val modifier = baseModifier.fillMaxWidth(1.0f).padding(
                    spacing.listItemPadding
                )
                // Centres the single child as a Box with Alignment.Center would. False keeps the
                // box's minimum constraints from being passed on to the indicator.
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                // The key hash and locals are captured, and the modifier is materialized against
                // the current composition, before the node is opened.
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val nodeFactory = ComposeUiNode.Constructor
                // Emits the box layout node and applies its policy, locals, key hash and modifier
                composer.startReusableNode()
                // On first composition a new node is created from ComposeUiNode.Constructor. On
                // recomposition the node already at this position is reused.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // Each Updater.set writes its value only when inserting or when the value differs
                // from the one stored before, so an unchanged policy or locals map is not applied
                // again.
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written when composer.inserting is true or the value read back
                // differs from keyHash, so an unchanged hash is not written again.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // This call sits between startReusableNode() and endNode(), so it is emitted as the
                // content of the node set up above.
                composed(composer) { CircularProgressIndicator(
                    baseModifier.size(32.dp),
                    colors.cardAvailableLabelTextColor
                ) }
                // Closes the node opened by startReusableNode. This branch has no return between
                // the two calls, so the node stack stays balanced.
                composer.endNode()
            }
            2 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Kinds 2, 3 and 4 differ only in drawable and string: ic_directions with
                // campsite_view_on_map here, ic_view_details with details_view_more in kind 3, and
                // ic_results_filters with filters_button in kind 4.
                val painter = composed(composer) { painterResource(R.drawable.ic_directions) }
                val tint = colors.cardAvailableLabelTextColor
                // The null content description leaves the icon without its own text, so the label
                // beside it carries the meaning.
                composed(composer) { Icon(painter, null, baseModifier.size(18.dp), tint) }
                // The Spacer runs inside the same block that looks up the string, so it is emitted
                // between icon and label, with width iconTextSpacing.
                val text = composed(composer) { Spacer(baseModifier.width(spacing.iconTextSpacing)); stringResource(R.string.campsite_view_on_map) }
                val typography = TypographyPresets.styles
                val fontSize = 14.sp
                composed(composer) {
                    // The label uses the default font family at 14 sp, in the same colour as the
                    // icon tint.
                    Text(text, color = colors.cardAvailableLabelTextColor, fontSize = fontSize, fontFamily = FontFamily.Default)
                }
            }
            3 -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val painter = composed(composer) { painterResource(R.drawable.ic_view_details) }
                val tint = colors.cardAvailableLabelTextColor
                composed(composer) { Icon(painter, null, baseModifier.size(18.dp), tint) }
                val text = composed(composer) { Spacer(baseModifier.width(spacing.iconTextSpacing)); stringResource(R.string.details_view_more) }
                val typography = TypographyPresets.styles
                val fontSize = 14.sp
                composed(composer) {
                    Text(text, color = colors.cardAvailableLabelTextColor, fontSize = fontSize, fontFamily = FontFamily.Default)
                }
            }
            else -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val painter = composed(composer) { painterResource(R.drawable.ic_results_filters) }
                val tint = colors.cardAvailableLabelTextColor
                composed(composer) { Icon(painter, null, baseModifier.size(18.dp), tint) }
                val text = composed(composer) { Spacer(baseModifier.width(spacing.iconTextSpacing)); stringResource(R.string.filters_button) }
                val typography = TypographyPresets.styles
                val fontSize = 14.sp
                composed(composer) {
                    Text(text, color = colors.cardAvailableLabelTextColor, fontSize = fontSize, fontFamily = FontFamily.Default)
                }
            }
        }
        return Unit
    }
}

/** Content of the filter button: its icon and label (kind 4). */
@Composable
fun ResultsActionLambda(theme: AppColors, buttons: Dimens) {
    // The row adds spacingSmall on every side and centres the icon and label vertically.
    Row(Modifier.padding(buttons.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
        // Passing changed 0 gives 0 and 0x51 = 0, not 16, so this call never takes the skip path
        // and composes the button content each time the Row body runs.
        ResultsActionLambda(theme, buttons, 4)(this, currentComposer, 0)
    }
}
