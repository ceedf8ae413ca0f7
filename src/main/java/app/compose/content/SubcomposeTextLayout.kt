package app.compose.content

import Q0.q_2
import actions.ComposeActions
import kotlin.jvm.internal.Ref
import m1.S_2
import m1.c0_2
import x1.K_2

class SubcomposeTextLayout(
    @JvmField val itemKeys: List<J1.m_2>,
    @JvmField val textStyle: K_2,
    @JvmField val text: String,
    @JvmField val fontFamily: q_2,
    @JvmField val color: Long,
) : Function2<c0_2, J1.a_2, Any?> {

    override fun invoke(subcomposeMeasureScope: c0_2, constraints: J1.a_2): Any? {

        val maxWidth = J1.a_2.i(constraints.a)
        val maxHeight = J1.a_2.h(constraints.a)

        val stateDesiredSize = Ref.LongRef()
        // Starts at the first size, which is also the fallback. An empty itemKeys throws here.
        stateDesiredSize.element = itemKeys.first().a

        var placeable: S_2? = null

        // Measures the text at each size in turn and keeps the first one that fits.
        for (item in itemKeys) {
            val size = item.a
            val measured = subcomposeMeasureScope.p0(
                J1.m_2(size),
                M0.a_2(CardItem(textStyle, size, text, fontFamily, color), -986550004, true)
            )[0].z(constraints.a)

            // An unbounded width or height lets any size fit, so the first size measured is kept
            // without a check.
            if (maxWidth == Int.MAX_VALUE || maxHeight == Int.MAX_VALUE) {
                stateDesiredSize.element = size
                placeable = measured
                break
            }

            // Both the width and the height must fit. A size that fails either one moves on to the
            // next.
            if (measured.a <= maxWidth && measured.b <= maxHeight) {
                stateDesiredSize.element = size
                placeable = measured
                break
            }
        }

        // No size fits: measures again at the first size.
        val finalPlaceable = placeable ?: subcomposeMeasureScope.p0(
            J1.m_2(stateDesiredSize.element),
            M0.a_2(StyledTextBlock(textStyle, stateDesiredSize, text, fontFamily, color), -215549503, true)
        )[0].z(constraints.a)

        // The layout takes its size from the chosen placeable.
        val finalWidth = finalPlaceable.a
        val finalHeight = finalPlaceable.b

        return subcomposeMeasureScope.G(
            finalWidth,
            finalHeight,
            emptyMap(),
            ComposeActions(finalPlaceable, 24)
        )
    }
}
