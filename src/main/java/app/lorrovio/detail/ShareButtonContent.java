/*
 * Composable body that draws the share icon. It loads the share drawable, reads the icon color
 * from the theme's color composition local and renders the icon with the content description
 * "Share".
 */
package app.lorrovio.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import app.actions2.Icon;
import androidx.compose.ui.graphics.painter.Painter;
import app.theme.R1SColors;
import app.theme.ThemeProviderKt;
import app.ui2.PainterResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import com.seltalor.r1smobile.R;

public final class ShareButtonContent implements Function2 {
   /**
    * Holds no state, so one instance serves every composition.
    */
   public static final ShareButtonContent INSTANCE = new ShareButtonContent();

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Compose change flags for this call, tested against 11 on the next step.
      int changed = ((Number)changedArg).intValue();
      // skip the group when inputs are unchanged and the composer allows skipping
      if((changed & 11) != 2 || !composer.getSkipping()) {
         Painter painter = PainterResources.load(R.drawable.ic_share, 0, composer);
         ProvidableCompositionLocal colorsLocal = ThemeProviderKt.localColorScheme;
         Icon.render(painter, "Share", null, ((R1SColors)composer.consume(colorsLocal)).getIconColor(), composer, 56, 4);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
