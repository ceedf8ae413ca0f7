package app.lorrovio.detail

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import app.theme.ThemeColors
import app.theme.ThemeProvider

/**
 * Stateless singleton. It draws the share icon tinted with the theme's iconColor.
 */
object ShareButtonContent : Function2<Composer, Int, Unit> {
   // "Share" is the accessibility description. The colors local is read in composition, so a
   // theme change recomposes this.
   private val icon: @Composable () -> Unit = {
      Icon(painterResource(2131231269), "Share", tint = (ThemeProvider.localColors.current as ThemeColors).iconColor)
   }

   @Suppress("UNCHECKED_CAST")
   override fun invoke(composer: Composer, changed: Int) {
      // skip the group when inputs are unchanged and the composer allows skipping
      if((changed and 11) != 2 || !composer.skipping) {
         (icon as (Composer, Int) -> Unit).invoke(composer, changed)
      } else {
         composer.skipToGroupEnd()
      }
   }
}
