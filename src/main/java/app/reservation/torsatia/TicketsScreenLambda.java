/*
 * Compose bodies for the tickets screen, chosen by index. Index 0 draws the share icon tinted with
 * a theme colour, index 1 shows that tickets could not be loaded, and any other index shows the
 * unavailable message. The three shared instances cover these cases and are wrapped in
 * ComposableLambdaImpl by ShareComposables and TicketsComposables.
 */
package app.reservation.torsatia;

import app.actions2.Icon;
import app.actions2.Text;
import app.theme.R1SColors;
import app.theme.ThemeProvider;
import app.ui2.PainterResources;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocal;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.painter.Painter;
import com.seltalor.r1smobile.R;

public final class TicketsScreenLambda implements Function2 {
   public static final TicketsScreenLambda SHARE_ICON = new TicketsScreenLambda(0);
   public static final TicketsScreenLambda LOAD_ERROR = new TicketsScreenLambda(1);
   public static final TicketsScreenLambda UNAVAILABLE = new TicketsScreenLambda(2);
   public final int index;

   public TicketsScreenLambda(int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      switch (index) {
         case 0: {
            Composer composer = (Composer) composerArg;
            ComposerImpl composerImpl;
            // Skips only when the changed bits ANDed with 11 give 2 and the composer reports
            // skipping: changed 2 gives 2, which may skip, while changed 0 gives 0, which always
            // draws.
            if ((((Number) changed).intValue() & 11) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
               composerImpl.skipToGroupEnd();
            } else {
               Painter painter = PainterResources.load(R.drawable.ic_share, 0, composer);
               // The value read from ThemeProvider.typography is cast to R1SColors, and its
               // getText01 supplies the icon tint; a different type there throws
               // ClassCastException.
               CompositionLocal colorsKey = ThemeProvider.typography;
               Icon.draw(painter, "Share", null, ((R1SColors) ((ComposerImpl) composer).consume(colorsKey)).getText01(), composer, 56, 4);
            }
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer) composerArg;
            ComposerImpl composerImpl;
            // Same skip test as index 0: only a masked value of 2 together with a skipping
            // composer avoids drawing.
            if ((((Number) changed).intValue() & 11) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
               composerImpl.skipToGroupEnd();
            } else {
               Text.draw("Unable to load tickets", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         // Any index other than 0 and 1 reaches this branch, including UNAVAILABLE's 2.
         default: {
            Composer composer = (Composer) composerArg;
            ComposerImpl composerImpl;
            if ((((Number) changed).intValue() & 11) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
               composerImpl.skipToGroupEnd();
            } else {
               Text.draw("Tickets are unavailable for your reservation. Check your connection and try again.", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
            return Unit.INSTANCE;
         }
      }
   }

}
