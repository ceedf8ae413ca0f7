@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.content

import androidx.compose.ui.Modifier as q_2
import actions.ComposeActions
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.Placeable as S_2
import androidx.compose.ui.layout.SubcomposeMeasureScope as c0_2
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import app.compose.composableAs
import androidx.compose.ui.text.TextStyle as K_2

class SubcomposeTextLayout(
    @JvmField val itemKeys: List<TextUnit>,
    @JvmField val textStyle: K_2,
    @JvmField val text: String,
    @JvmField val fontFamily: q_2,
    @JvmField val color: Long,
) : Function2<c0_2, Constraints, Any?> {

    override fun invoke(subcomposeMeasureScope: c0_2, constraints: Constraints): Any? {

        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight

        val stateDesiredSize = Ref.LongRef()
        // Starts at the first size, which is also the fallback. An empty itemKeys throws here.
        stateDesiredSize.element = itemKeys.first().packedValue

        var placeable: S_2? = null

        // Measures the text at each size in turn and keeps the first one that fits.
        for (item in itemKeys) {
            val size = item.packedValue
            val measured = subcomposeMeasureScope.subcompose(
                TextUnit(size),
                ComposableLambdaImpl(-986550004, true, CardItem(textStyle, size, text, fontFamily, color)).composableAs()
            )[0].measure(constraints)

            // An unbounded width or height lets any size fit, so the first size measured is kept
            // without a check.
            if (maxWidth == Int.MAX_VALUE || maxHeight == Int.MAX_VALUE) {
                stateDesiredSize.element = size
                placeable = measured
                break
            }

            // Both the width and the height must fit. A size that fails either one moves on to the
            // next.
            if (measured.width <= maxWidth && measured.height <= maxHeight) {
                stateDesiredSize.element = size
                placeable = measured
                break
            }
        }

        // No size fits: measures again at the first size.
        val finalPlaceable = placeable ?: subcomposeMeasureScope.subcompose(
            "fallback",
            ComposableLambdaImpl(-215549503, true, StyledTextBlock(textStyle, stateDesiredSize, text, fontFamily, color)).composableAs()
        )[0].measure(constraints)

        // The layout takes its size from the chosen placeable.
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
