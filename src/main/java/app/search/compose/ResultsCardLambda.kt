package app.search.compose

import B0.d4_2
import B0.e1_2
import E0.q_2
import T8.K5_2
import T8.q6_2
import T8.t6_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.theme.AppColors
import app.theme.Dimens
import app.theme.TypographyPresets
import x1.K_2

// kind 0 shows the label inside a card, other kinds an icon and the label (or a default text) in a text button.
class ResultsCardLambda(
    private val colors: AppColors,
    private val spacing: Dimens,
    private val label: String?,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val baseModifier = Q0.n_2.a
        when (kind) {
            0 -> {
                p0 as ColumnScope
                val composer = p1 as Composer
                // With mask 0x51, a changed of 16 may skip, while 17 never does because bit 0 is
                // set.
                val changed = (p2 as Number).toInt()
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x51) == 16) {
                    val impl = composer as q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val typography = TypographyPresets.styles
                val fontWeight = C1.l_2.c
                val fontSize = K5_2.b(14)
                val style = K_2(0L, fontSize, fontWeight, 0L, 0, 0L, 16777177)
                val color = colors.cardAvailableLabelTextColor
                val modifier = androidx.compose.foundation.layout.b_2.l(baseModifier, spacing.defaultMargin, spacing.verticalPadding)
                // Kind 0 requires a non-null label; a null label throws NullPointerException here.
                d4_2.b(label!!, modifier, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65528)
            }
            else -> {
                p0 as RowScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                // Same drawable id, 18f size and tint as kind 3 of ResultsActionLambda; change
                // both together.
                val painter = q6_2.a(2131231076, 0, composer)
                val tint = colors.cardAvailableLabelTextColor
                e1_2.a(painter, null, androidx.compose.foundation.layout.c_2.k(baseModifier, 18f), tint, composer, 440, 0)
                l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.o(baseModifier, spacing.iconTextSpacing))
                val impl = composer as q_2
                impl.U(1685449142)
                // Only a null label falls back to details_view_more, so the string lookup runs
                // only then, between impl.U(1685449142) and impl.p(false); any non-null label is
                // shown as is.
                val text = label ?: t6_2.c(composer, R.string.details_view_more)
                impl.p(false)
                val typography = TypographyPresets.styles
                val fontSize = K5_2.b(14)
                d4_2.b(
                    text, null, colors.cardAvailableLabelTextColor, fontSize, null, C1.e_2.a, 0L, null, null, 0L, 0,
                    false, 1, 0, null, composer, 1575936, 3072, 122802
                )
            }
        }
        return Unit
    }
}
