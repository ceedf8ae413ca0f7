package app.coroutines4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.theme.DimensDefaults

object GroupItemContent : Function3<m0.a_2, Composer, Int, Unit> {
    // Skips when nothing changed; otherwise draws a spacer sized by the theme's dimens.
    @OptIn(InternalComposeApi::class)
    override fun invoke(scope: m0.a_2, composer: Composer, changed: Int) {
        // Skipping needs both the changed-bit test on 0x51 and composer.skipping; otherwise the
        // spacer is drawn again.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val dimens = composer.consume(DimensDefaults.LocalDimens)
            // When no LocalDimens value is provided, the theme's default dimens are used.
            val spacing = (dimens ?: DimensDefaults.defaultDimens(composer)).spacingXHuge
            l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(Modifier, spacing))
        }
    }
}
