/*
 * Draws one small piece of search-screen content inside Compose, chosen by screenIndex and
 * coloured from the R1SColors passed in. invoke receives the current Composer and an Integer of
 * change bits, and each branch first checks whether this recomposition can be skipped. Otherwise
 * it draws one icon or one line of text. Indexes 0 to 6 select particular content, and every other
 * value, including negatives, falls through to the search-field icon. Every branch returns Unit.
 */
package app.permit2;

import app.theme.R1SColors;

import app.actions2.Text;
import app.actions2.Icon;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import androidx.compose.ui.unit.TextUnitKt;
import app.ui2.PainterResources;
import app.ui2.StringResourcesKt;
import layout.SizeModifiers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import com.seltalor.r1smobile.R;

public final class SearchScreenContent implements Function2 {
   /**
    * Fixed at construction, so a given instance always draws the same branch.
    */
   public final int screenIndex;
   /**
    * Colours are read from this object on every draw and are not cached.
    */
   public final R1SColors viewModel;

   public SearchScreenContent(R1SColors colors, int screenIndex) {
      this.screenIndex = screenIndex;
      this.viewModel = colors;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.screenIndex) {
      case 0: {
         Composer composer = (Composer)composerArg;
         Composer composerImpl;
         // getSkipping() is consulted only when changed & 11 equals 2, for example 6 & 11 = 2 but 3 & 11 =
         // 3. If it returns true, skipToGroupEnd() runs and nothing is drawn.
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
         } else {
            // Back arrow, 20 units square, with a localized content description and tinted text01.
            Icon.render(PainterResources.load(R.drawable.ic_back_arrow, 0, composer), StringResourcesKt.localizedString(composer, R.string.back_content_description), SizeModifiers.size(Modifier.Companion, 20), this.viewModel.getText01(), composer, 392, 0);
         }
         return Unit.INSTANCE;
      }
      // Runs exactly the same code as case 0.
      case 1: {
         Composer composer = (Composer)composerArg;
         Composer composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
         } else {
            Icon.render(PainterResources.load(R.drawable.ic_back_arrow, 0, composer), StringResourcesKt.localizedString(composer, R.string.back_content_description), SizeModifiers.size(Modifier.Companion, 20), this.viewModel.getText01(), composer, 392, 0);
         }
         return Unit.INSTANCE;
      }
      case 2: {
         Composer composer = (Composer)composerArg;
         Composer composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
         } else {
            // Same as case 0, except the description is the fixed English "Back" instead of a
            // localized string, and 440 is passed instead of 392.
            Icon.render(PainterResources.load(R.drawable.ic_back_arrow, 0, composer), "Back", SizeModifiers.size(Modifier.Companion, 20), this.viewModel.getText01(), composer, 440, 0);
         }
         return Unit.INSTANCE;
      }
      case 3: {
         Composer composer = (Composer)composerArg;
         Composer composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
         } else {
            // Together with case 5, one of only two branches that pass a null modifier, so no
            // 20-unit size is applied. The tint is text01.
            Icon.render(PainterResources.load(2131231178, 0, composer), StringResourcesKt.localizedString(composer, 2131952291), null, this.viewModel.getText01(), composer, 8, 4);
         }
         return Unit.INSTANCE;
      }
      case 4: {
         Composer composer = (Composer)composerArg;
         Composer composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
         } else {
            Painter painter = PainterResources.load(2131231162, 0, composer);
            long color = this.viewModel.getError();
            // Has no content description and is tinted with the error colour instead of a text
            // colour.
            Icon.render(painter, null, SizeModifiers.size(Modifier.Companion, 20), color, composer, 440, 0);
         }
         return Unit.INSTANCE;
      }
      case 5: {
         Composer composer = (Composer)composerArg;
         Composer composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
         } else {
            // Alert icon with no description and no size modifier, tinted text02.
            Icon.render(PainterResources.load(R.drawable.ic_alert, 0, composer), null, null, this.viewModel.getText02(), composer, 56, 4);
         }
         return Unit.INSTANCE;
      }
      case 6: {
         Composer composer = (Composer)composerArg;
         Composer composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
         } else {
            // The only branch that draws text instead of an icon: a localized string at 14 sp in
            // text02, with the other arguments left at null, 0 or false.
            Text.draw(StringResourcesKt.localizedString(composer, 2131953004), null, this.viewModel.getText02(), TextUnitKt.getSp(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
         }
         return Unit.INSTANCE;
      }
      // Reached for any screenIndex outside 0 to 6.
      default: {
         Composer composer = (Composer)composerArg;
         Composer composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
         } else {
            Painter painter = PainterResources.load(R.drawable.ic_search_field, 0, composer);
            long color = this.viewModel.getText02();
            // Search-field icon, 20 units square, with no description, tinted text02.
            Icon.render(painter, null, SizeModifiers.size(Modifier.Companion, 20), color, composer, 440, 0);
         }
         return Unit.INSTANCE;
      }
      }
   }
}
