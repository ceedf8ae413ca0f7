/*
 * Renders the content with a content color taken from the theme: the selected color when selected
 * is true and the unselected one otherwise. The exception is when the low two flag bits equal 2
 * and B() holds, in which case only O() runs.
 */
package app.actions2

import kotlin.jvm.internal.Lambda

class ThemedContentLambda(
    val theme: ThemeHolder,
    val selected: Boolean,
    val content: M0.a_2,
) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val m = p1 as E0.m_2
        if (((p2 as Number).toInt() and 3) == 2 && (m as E0.q_2).B()) {
            (m as E0.q_2).O()
        } else {
            val q1 = m as E0.q_2
            q1.V(1426260804)
            q1.p(false)
            val element = ColorLocals.contentColor
            val value = theme
            q1.V(-1023108655)
            // Pick the selected or unselected color of the theme.
            val color =
                if (selected) value.selectedColor else value.unselectedColor
            // The color is wrapped in X0.r_2 and passed through E0.d_2.Q. The value it yields is
            // bound to element, and the content runs inside ComposableContentLambda with opcode 2.
            val asState =
                E0.d_2.Q(
                    X0.r_2(
                        color,
                    ),
                    q1,
                )
            q1.p(false)
            E0.d_2.a(
                element.a(asState.value),
                M0.b_2.b(q1, -1728894036, ComposableContentLambda(content, 2, 0.toByte())),
                q1,
                56,
            )
        }
        return Unit
    }
}
