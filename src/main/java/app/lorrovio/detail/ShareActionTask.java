package app.lorrovio.detail;

import androidx.lifecycle.ViewModelKt;
import app.actions2.ScreenLoadTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Starts a screen load with the shared text. Mode selects the boolean flag.
 */
public final class ShareActionTask implements Function0 {
   public final int mode;
   public final ReservationLorroVioDetailViewModel viewModel;
   public final String text;

   public ShareActionTask(ReservationLorroVioDetailViewModel viewModel, String text, int mode) {
      this.mode = mode;
      this.viewModel = viewModel;
      this.text = text;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      // Nonzero mode loads with false. Mode 0 loads with true.
      if(mode != 0) {
         String text = this.text;
         // Empty or whitespace-only text launches nothing and returns Unit.
         if(!StringsKt.isBlank(text)) {
            ReservationLorroVioDetailViewModel viewModel = this.viewModel;
            Qd.z_2.u(ViewModelKt.getViewModelScope(viewModel), null, 0, new ScreenLoadTask(viewModel, text, false, null), 3);
         }

         return Unit.INSTANCE;
      } else {
         String text = this.text;
         if(!StringsKt.isBlank(text)) {
            ReservationLorroVioDetailViewModel viewModel = this.viewModel;
            Qd.z_2.u(ViewModelKt.getViewModelScope(viewModel), null, 0, new ScreenLoadTask(viewModel, text, true, null), 3);
         }

         return Unit.INSTANCE;
      }
   }
}
