package app.permit2

import app.theme.R1SColors
import app.theme.TypographyPresets
import com.seltalor.r1smobile.R

class TextButtonContent(
    private val colors: R1SColors,
    private val kind: Int,
) : (l0.f0_2, E0.m_2, Int) -> Unit {

    override fun invoke(scope: l0.f0_2, composer: E0.m_2, changed: Int) {
        val modifier = Q0.n_2.a
        // Skips the content when nothing changed and the composer allows skipping.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as E0.q_2
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        // Kinds 0 and 1 draw size 18 link-coloured text. Kinds 2 and 3 pass only a colour. Kinds 4
        // and 5 put a 16-size icon before 14-size text. Any other kind draws size 13 save text.
        when (kind) {
            0 -> {
                val text = T8.t6_2.c(composer, R.string.save)
                val fontSize = T8.K5_2.b(18)
                val color = colors.link
                B0.d4_2.b(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    x1.K_2(color, fontSize, null, 0L, 0, 0L, 16777212), composer, 0, 0, 65534)
            }
            1 -> {
                val fontSize = T8.K5_2.b(18)
                val color = colors.link
                B0.d4_2.b("Cancel", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    x1.K_2(color, fontSize, null, 0L, 0, 0L, 16777212), composer, 6, 0, 65534)
            }
            2 -> {
                B0.d4_2.b(T8.t6_2.c(composer, 2131951931), null, colors.link, 0L, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 131066)
            }
            3 -> {
                B0.d4_2.b(T8.t6_2.c(composer, R.string.clear_all), null, colors.text01, 0L, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            }
            4 -> {
                val painter: b1.b_2 = T8.q6_2.a(R.drawable.ic_add, 0, composer)
                val tint = colors.link
                B0.e1_2.a(painter, null, androidx.compose.foundation.layout.c_2.f(modifier, 16), tint, composer, 440, 0)
                val text = kotlin.jvm.internal.k.l(modifier, 4, composer, R.string.add_vehicle, composer)
                val fontSize = T8.K5_2.b(14)
                val typography: B0.f4_2 = TypographyPresets.typography
                B0.d4_2.b(text, null, colors.link, fontSize, null, C1.e_2.a, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1575936, 0, 130994)
            }
            5 -> {
                // Kind 5 tints both the icon and the text with the error colour, where kind 4 uses
                // the link colour.
                val painter: b1.b_2 = T8.q6_2.a(R.drawable.ic_delete, 0, composer)
                val tint = colors.error
                B0.e1_2.a(painter, null, androidx.compose.foundation.layout.c_2.f(modifier, 16), tint, composer, 440, 0)
                val text = kotlin.jvm.internal.k.l(modifier, 4, composer, R.string.save, composer)
                val fontSize = T8.K5_2.b(14)
                val typography: B0.f4_2 = TypographyPresets.typography
                B0.d4_2.b(text, null, colors.error, fontSize, null, C1.e_2.a, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1575936, 0, 130994)
            }
            else -> {
                B0.d4_2.b(T8.t6_2.c(composer, R.string.save), null, colors.link, T8.K5_2.b(13), C1.l_2.e, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026)
            }
        }
    }
}
