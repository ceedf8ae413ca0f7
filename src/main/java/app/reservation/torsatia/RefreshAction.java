/*
 * Zero-argument action that launches a CampgroundViewModel coroutine in the reservation view
 * model's scope for a reservation id. Kind 0 passes true as that object's last constructor
 * argument, and any other kind passes false.
 */
package app.reservation.torsatia;

import androidx.lifecycle.ViewModelKt;
import app.reservation.ui2.CampgroundViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.text.TextUtils;

public final class RefreshAction implements Function0 {
   public final ReservationViewModel viewModel;
   public final String reservationId;
   public final int kind;

   public RefreshAction(ReservationViewModel viewModel, String reservationId, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
      this.reservationId = reservationId;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            // TextUtils.isEmpty treats null as empty, so a null or empty id launches nothing and
            // invoke just returns Unit.
            if (!TextUtils.isEmpty(this.reservationId)) {
               // Because it is launched in viewModelScope with the default start, the coroutine is
               // scheduled at once and is cancelled with that scope.
               BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CampgroundViewModel(2, null, this.viewModel, this.reservationId, true));
            }

            return Unit.INSTANCE;
         }
         default: {
            if (!TextUtils.isEmpty(this.reservationId)) {
               BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CampgroundViewModel(2, null, this.viewModel, this.reservationId, false));
            }

            return Unit.INSTANCE;
         }
      }
   }
}
