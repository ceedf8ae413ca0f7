package app.permit2;

import app.theme.ThemeColors;

import B0.d4_2;
import B0.e1_2;

import E0.m_2;
import E0.q_2;

import T8.K5_2;
import T8.q6_2;
import T8.t6_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One class backs several composable slots. screenIndex picks the icon or text drawn, colored from
 * viewModel.
 */
public final class SearchScreenContent implements Function2 {
   public final int screenIndex;
   public final ThemeColors viewModel;

   public SearchScreenContent(ThemeColors colors, int screenIndex) {
      this.screenIndex = screenIndex;
      this.viewModel = colors;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.screenIndex) {
      case 0: {
         m_2 composer = (m_2)composerArg;
         q_2 composerImpl;
         // B() is consulted only when changed & 11 equals 2, for example 6 & 11 = 2 but 3 & 11 =
         // 3. If it returns true, O() runs and nothing is drawn.
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = (q_2)composer).B()) {
            composerImpl.O();
         } else {
            e1_2.a(q6_2.a(2131231058, 0, composer), t6_2.c(composer, 2131951834), androidx.compose.foundation.layout.c_2.k(Q0.n_2.a, 20), this.viewModel.text01, composer, 392, 0);
         }
         return Unit.INSTANCE;
      }
      // Cases 0 and 1 draw the same icon and label.
      case 1: {
         m_2 composer = (m_2)composerArg;
         q_2 composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = (q_2)composer).B()) {
            composerImpl.O();
         } else {
            e1_2.a(q6_2.a(2131231058, 0, composer), t6_2.c(composer, 2131951834), androidx.compose.foundation.layout.c_2.k(Q0.n_2.a, 20), this.viewModel.text01, composer, 392, 0);
         }
         return Unit.INSTANCE;
      }
      case 2: {
         m_2 composer = (m_2)composerArg;
         q_2 composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = (q_2)composer).B()) {
            composerImpl.O();
         } else {
            // The label is the fixed text "Back" rather than a string resource.
            e1_2.a(q6_2.a(2131231058, 0, composer), "Back", androidx.compose.foundation.layout.c_2.k(Q0.n_2.a, 20), this.viewModel.text01, composer, 440, 0);
         }
         return Unit.INSTANCE;
      }
      case 3: {
         m_2 composer = (m_2)composerArg;
         q_2 composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = (q_2)composer).B()) {
            composerImpl.O();
         } else {
            // No size modifier is passed here, unlike the other icon cases.
            e1_2.a(q6_2.a(2131231178, 0, composer), t6_2.c(composer, 2131952291), null, this.viewModel.text01, composer, 8, 4);
         }
         return Unit.INSTANCE;
      }
      case 4: {
         m_2 composer = (m_2)composerArg;
         q_2 composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = (q_2)composer).B()) {
            composerImpl.O();
         } else {
            b1.b_2 painter = q6_2.a(2131231162, 0, composer);
            long color = this.viewModel.error;
            // Draws an icon without a label, tinted with the error color.
            e1_2.a(painter, null, androidx.compose.foundation.layout.c_2.k(Q0.n_2.a, 20), color, composer, 440, 0);
         }
         return Unit.INSTANCE;
      }
      case 5: {
         m_2 composer = (m_2)composerArg;
         q_2 composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = (q_2)composer).B()) {
            composerImpl.O();
         } else {
            e1_2.a(q6_2.a(2131231098, 0, composer), null, null, this.viewModel.text02, composer, 56, 4);
         }
         return Unit.INSTANCE;
      }
      case 6: {
         m_2 composer = (m_2)composerArg;
         q_2 composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = (q_2)composer).B()) {
            composerImpl.O();
         } else {
            // The only case that draws text rather than an icon.
            d4_2.b(t6_2.c(composer, 2131953004), null, this.viewModel.text02, K5_2.b(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
         }
         return Unit.INSTANCE;
      }
      // Any other index, including negative ones, draws this icon.
      default: {
         m_2 composer = (m_2)composerArg;
         q_2 composerImpl;
         if((((Number)changedArg).intValue() & 11) == 2 && (composerImpl = (q_2)composer).B()) {
            composerImpl.O();
         } else {
            b1.b_2 painter = q6_2.a(2131231263, 0, composer);
            long color = this.viewModel.text02;
            e1_2.a(painter, null, androidx.compose.foundation.layout.c_2.k(Q0.n_2.a, 20), color, composer, 440, 0);
         }
         return Unit.INSTANCE;
      }
      }
   }
}
