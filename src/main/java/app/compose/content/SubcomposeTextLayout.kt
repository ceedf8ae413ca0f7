/*
 * Measure policy that tries each text size in itemKeys in order and keeps the first one whose
 * measured text fits the constraints. Each attempt is subcomposed as a CardItem under its own
 * TextUnit key, so every size has its own composition slot. The chosen size is written into a Ref
 * shared with the StyledTextBlock fallback. The result is laid out at the placeable's own width
 * and height.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.content

import androidx.compose.ui.Modifier
import actions.ComposeActions
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import app.compose.composableAs
import androidx.compose.ui.text.TextStyle

class SubcomposeTextLayout(
    @JvmField val itemKeys: List<TextUnit>,
    @JvmField val textStyle: TextStyle,
    @JvmField val text: String,
    @JvmField val modifier: Modifier,
    @JvmField val color: Long,
) : Function2<SubcomposeMeasureScope, Constraints, Any?> {

    override fun invoke(subcomposeMeasureScope: SubcomposeMeasureScope, constraints: Constraints): Any? {

        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight

        val stateDesiredSize = Ref.LongRef()
        // first() throws on an empty list, so at least one size is required. This value is also
        // what the fallback draws with when no size fits.
        stateDesiredSize.element = itemKeys.first().packedValue

        var placeable: Placeable? = null

        // Measures the text at each size in turn and keeps the first one that fits.
        for (item in itemKeys) {
            val size = item.packedValue
            val measured = subcomposeMeasureScope.subcompose(
                TextUnit(size),
                ComposableLambdaImpl(-986550004, true, CardItem(textStyle, size, text, modifier, color)).composableAs()
            )[0].measure(constraints)

            // An unbounded side means any size fits, so the first candidate is taken without
            // comparing.
            if (maxWidth == Int.MAX_VALUE || maxHeight == Int.MAX_VALUE) {
                stateDesiredSize.element = size
                placeable = measured
                break
            }

            // Example: with bounds of 300x100 and sizes 20, 16 and 12, if 20 measures 320 wide and
            // 16 measures 260x80, then 16 is chosen and 12 is never composed.
            if (measured.width <= maxWidth && measured.height <= maxHeight) {
                stateDesiredSize.element = size
                placeable = measured
                break
            }
        }

        // No size fits: measures again at the first size.
        val finalPlaceable = placeable ?: subcomposeMeasureScope.subcompose(
            "fallback",
            ComposableLambdaImpl(-215549503, true, StyledTextBlock(textStyle, stateDesiredSize, text, modifier, color)).composableAs()
        )[0].measure(constraints)

        val finalWidth = finalPlaceable.width
        val finalHeight = finalPlaceable.height

        return subcomposeMeasureScope.layout(
            finalWidth,
            finalHeight,
            emptyMap(),
            ComposeActions(finalPlaceable, 24)
        )
    }
}
