/*
 * Draws one text label in the `text01` colour of the given `R1SColors`, as a composable function
 * of a composer and change flags. Kind 0 uses the body-medium preset copied with a 14 sp value and
 * no modifier. Any other kind uses the subtitle style with a padding modifier built from 8 and 2.
 * Both kinds skip drawing when the composer is skipping and the masked change bits equal 2.
 */
package app.reviews2;

import app.actions2.Text;
import app.compose.content.ContentCalls;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.text.TextStyle;
import app.theme.R1SColors;
import app.theme.Typography;
import app.theme.TypographyPresets;
import app.ui2.SpUnits;

public final class ReviewLabelContent implements Function2 {
   // 0 draws a 14sp label, any other value a padded subtitle label
   public final int kind;
   public final String label;
   public final R1SColors style;

   public ReviewLabelContent(R1SColors style, String label, int kind) {
      this.kind = kind;
      this.style = style;
      this.label = label;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ComposerImpl composerImpl;
            if ((((Number)changed).intValue() & 11) == 2 && (composerImpl = (ComposerImpl)composer).getSkipping()) {
               composerImpl.skipToGroupEnd();
            } else {
               // The style is rebuilt from the shared preset on every draw, so a change to the
               // preset also changes this label.
               TextStyle textStyle = ContentCalls.copyStyle(TypographyPresets.styles.getBodyMedium(), 0L, SpUnits.sp(14), null, null, null, 0L, 0L, null, 16777213);
               Text.draw(this.label, null, this.style.getText01(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530);
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            ComposerImpl composerImpl;
            if ((((Number)changed).intValue() & 11) == 2 && (composerImpl = (ComposerImpl)composer).getSkipping()) {
               composerImpl.skipToGroupEnd();
            } else {
               // The padding modifier starts from `Modifier.Companion` on each draw, so no
               // modifier from the caller is carried into the label.
               Text.draw(this.label, ContentCalls.padding(Modifier.Companion, 8, 2), this.style.getText01(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, Typography.subtitleStyle, composer, 48, 1572864, 65528);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
