/*
 * Lazy-list item body that draws a vertical spacer whose height is the theme's spacingXHuge. It
 * implements Function3 over LazyItemScope, Composer and the changed flags directly, and when the
 * composer allows skipping and nothing changed, it jumps to the group end.
 */
package app.coroutines4

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.theme.AppTheme

object GroupItemContent : Function3<LazyItemScope, Composer, Int, Unit> {
    // Skips when nothing changed; otherwise draws a spacer sized by the theme's dimens.
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else invokeComposable(composer) {
            val spacing = AppTheme.dimens.spacingXHuge
            Spacer(Modifier.height(spacing))
        }
    }
}
