/*
 * Function0 that starts a ScreenLoadTask for the given text in the view model's scope. Both modes
 * do the same except for the task's boolean flag: mode 0 passes true and any other mode passes
 * false. Blank text starts nothing, and every call returns Unit.
 */
package app.lorrovio.detail;

import androidx.lifecycle.ViewModelKt;
import app.actions2.ScreenLoadTask;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
      if(mode != 0) {
         String text = this.text;
         // isBlank is also true for empty or whitespace-only text, so for example "  " launches no
         // task.
         if(!StringsKt.isBlank(text)) {
            ReservationLorroVioDetailViewModel viewModel = this.viewModel;
            // launch returns at once and the task runs in viewModelScope, so clearing the view
            // model cancels it.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScreenLoadTask(viewModel, text, false, null));
         }

         return Unit.INSTANCE;
      } else {
         String text = this.text;
         if(!StringsKt.isBlank(text)) {
            ReservationLorroVioDetailViewModel viewModel = this.viewModel;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScreenLoadTask(viewModel, text, true, null));
         }

         return Unit.INSTANCE;
      }
   }
}
