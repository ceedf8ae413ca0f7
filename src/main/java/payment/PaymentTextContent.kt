/*
 * Draws the payment screen's fixed text pieces, shared as five preset instances that differ only
 * in kind. Each call picks a string resource and a color from LocalAppColors. Kind 0 also builds a
 * text style and a padding from LocalAppSpacing. The composer is cast to E0.q_2 for these lookups,
 * so any other composer type fails the cast.
 */
package payment

import B0.d4_2
import T8.K5_2
import T8.t6_2
import theme.AppColors
import theme.AppSpacing
import theme.LocalAppColors
import theme.LocalAppSpacing
import theme.defaultSpacing
import x1.K_2
import com.seltalor.r1smobile.R

// Text content for the payment screen; kind 0 is a list header, the others are button labels.
class PaymentTextContent(private val kind: Int) : (Any, E0.m_2, Int) -> Unit {

    /**
     * One shared instance per kind; ALTERNATE_ACTION_LABEL's kind 4 reaches the else branch.
     */
    companion object {
        @JvmField
        val HEADER = PaymentTextContent(0)

        @JvmField
        val PRIMARY_LABEL = PaymentTextContent(1)

        @JvmField
        val SECONDARY_LABEL = PaymentTextContent(2)

        @JvmField
        val ACTION_LABEL = PaymentTextContent(3)

        @JvmField
        val ALTERNATE_ACTION_LABEL = PaymentTextContent(4)
    }

    /**
     * 0x51 masks bits 1, 16 and 64, and the early return is tried only when 16 alone is set among
     * them: changed = 18 may skip, while changed = 17 always draws.
     */
    override fun invoke(scope: Any, composer: E0.m_2, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as E0.q_2
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        when (kind) {
            0 -> {
                val stringResource = t6_2.c(composer, R.string.payment_section_header)
                val style = K_2(0L, K5_2.b(14), C1.l_2.c, 0L, 0, 0L, 16777177)
                val composerImpl = composer as E0.q_2
                val color = (composerImpl.k(LocalAppColors) as AppColors).sectionHeaderText
                // The spacing value may be null, in which case defaultSpacing supplies it, and
                // only its screenPadding is used.
                val spacing = composerImpl.k(LocalAppSpacing) as AppSpacing?
                val padding = (spacing ?: defaultSpacing(composerImpl)).screenPadding
                d4_2.b(stringResource, androidx.compose.foundation.layout.b_2.k(Q0.n_2.a, padding), color, 0L, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, style, composer, 0, 0, 65528)
            }
            1 -> {
                val stringResource = t6_2.c(composer, R.string.payment_primary_button_label)
                d4_2.b(stringResource, null, ((composer as E0.q_2).k(LocalAppColors) as AppColors).primaryButtonText, 0L, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            }
            2 -> {
                // Cancel uses secondaryButtonText, while every other button label uses
                // primaryButtonText.
                val stringResource = t6_2.c(composer, R.string.cancel_button_label)
                d4_2.b(stringResource, null, ((composer as E0.q_2).k(LocalAppColors) as AppColors).secondaryButtonText, 0L, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            }
            3 -> {
                val stringResource = t6_2.c(composer, R.string.ok_button)
                d4_2.b(stringResource, null, ((composer as E0.q_2).k(LocalAppColors) as AppColors).primaryButtonText, 0L, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            }
            else -> {
                // Kind 4 and higher draw exactly what kind 3 draws: the ok_button string in the
                // primary button color.
                val stringResource = t6_2.c(composer, R.string.ok_button)
                d4_2.b(stringResource, null, ((composer as E0.q_2).k(LocalAppColors) as AppColors).primaryButtonText, 0L, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            }
        }
    }
}
