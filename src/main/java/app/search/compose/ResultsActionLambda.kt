package app.search.compose

import B0.d4_2
import B0.e1_2
import B0.i2_2
import E0.q_2
import T8.K5_2
import T8.q6_2
import T8.t6_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.theme.AppColors
import app.theme.Dimens
import app.theme.TypographyPresets
import com.google.android.gms.internal.recaptcha.K3_2
import x1.K_2

// kind 0 is a notice card text, 1 a loading list item, 2 to 4 the icon and label of text buttons.
class ResultsActionLambda(
    private val colors: AppColors,
    private val spacing: Dimens,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * This overload always builds kind 1; note spacing comes before colors, the reverse of the
     * primary constructor.
     */
    constructor(
        spacing: Dimens,
        colors: AppColors
    ) : this(colors, spacing, 1)

    override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // Every kind passes this same value as the first argument when building its modifiers.
        val baseModifier = Q0.n_2.a
        when (kind) {
            0 -> {
                p0 as ColumnScope
                val composer = p1 as Composer
                // With mask 0x51, a changed of 16 or 18 can skip, while 17, with bit 0 set, always
                // draws.
                val changed = (p2 as Number).toInt()
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x51) == 16) {
                    val impl = composer as q_2
                    if (impl.B()) {
                        impl.O()
                        // Returning here emits nothing, so every composer call below happens only
                        // when not skipping.
                        return Unit
                    }
                }
                // Kind 0 always shows disclaimer_not_yet_available; its text and style depend on
                // no card field.
                val text = t6_2.c(composer, R.string.disclaimer_not_yet_available)
                val typography = TypographyPresets.styles
                val fontWeight = C1.l_2.c
                val fontSize = K5_2.b(14)
                val style = K_2(0L, fontSize, fontWeight, 0L, 0, 0L, 16777177)
                val color = colors.cardAvailableLabelTextColor
                d4_2.b(
                    text,
                    androidx.compose.foundation.layout.b_2.l(baseModifier, spacing.defaultMargin, spacing.verticalPadding),
                    color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65528
                )
            }
            1 -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val modifier = androidx.compose.foundation.layout.b_2.k(
                    androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0f),
                    spacing.listItemPadding
                )
                val measurePolicy = l0.m_2.e(Q0.b_2.e, false)
                val impl = composer as q_2
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = Q0.a_2.c(composer, modifier)
                val nodeFactory = o1.j.b
                // Emits the box layout node and applies its policy, locals, key hash and modifier
                impl.Y()
                if (impl.O) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                E0.d_2.U(composer, o1.j.f, measurePolicy)
                E0.d_2.U(composer, o1.j.e, localMap)
                val setKeyHash = o1.j.g
                // The key hash is written when impl.O is set or the value read back differs from
                // keyHash, so an unchanged hash is not written again.
                if (impl.O || impl.K() != keyHash) {
                    K3_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                E0.d_2.U(composer, o1.j.d, materialized)
                // This call sits between impl.Y() and impl.p(true), so it is emitted as the
                // content of the node set up above.
                i2_2.a(
                    androidx.compose.foundation.layout.c_2.k(baseModifier, 32f),
                    colors.cardAvailableLabelTextColor, 0.0f, 0L, 0, composer, 6, 28
                )
                impl.p(true)
            }
            2 -> {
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
                // Kinds 2, 3 and 4 differ only in the drawable and string resource ids; icon size
                // 18f, tint and text size 14 must stay alike across them.
                val painter = q6_2.a(2131231205, 0, composer)
                val tint = colors.cardAvailableLabelTextColor
                e1_2.a(painter, null, androidx.compose.foundation.layout.c_2.k(baseModifier, 18f), tint, composer, 440, 0)
                val text = kotlin.jvm.internal.k.l(baseModifier, spacing.iconTextSpacing, composer, 2131952472, composer)
                val typography = TypographyPresets.styles
                val fontSize = K5_2.b(14)
                d4_2.b(
                    text, null, colors.cardAvailableLabelTextColor, fontSize, null, C1.e_2.a, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 1575936, 0, 130994
                )
            }
            3 -> {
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
                // Kind 3 uses the same drawable id and details_view_more text as the fallback
                // branch of ResultsCardLambda.
                val painter = q6_2.a(2131231076, 0, composer)
                val tint = colors.cardAvailableLabelTextColor
                e1_2.a(painter, null, androidx.compose.foundation.layout.c_2.k(baseModifier, 18f), tint, composer, 440, 0)
                val text = kotlin.jvm.internal.k.l(baseModifier, spacing.iconTextSpacing, composer, R.string.details_view_more, composer)
                val typography = TypographyPresets.styles
                val fontSize = K5_2.b(14)
                d4_2.b(
                    text, null, colors.cardAvailableLabelTextColor, fontSize, null, C1.e_2.a, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 1575936, 0, 130994
                )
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
                val painter = q6_2.a(2131231195, 0, composer)
                val tint = colors.cardAvailableLabelTextColor
                e1_2.a(painter, null, androidx.compose.foundation.layout.c_2.k(baseModifier, 18f), tint, composer, 440, 0)
                val text = kotlin.jvm.internal.k.l(baseModifier, spacing.iconTextSpacing, composer, 2131952336, composer)
                val typography = TypographyPresets.styles
                val fontSize = K5_2.b(14)
                d4_2.b(
                    text, null, colors.cardAvailableLabelTextColor, fontSize, null, C1.e_2.a, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 1575936, 0, 130994
                )
            }
        }
        return Unit
    }
}
