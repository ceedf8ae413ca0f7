package app.reservation.torsatia;

import androidx.lifecycle.ViewModelKt;
import app.reservation.ui2.CampgroundViewModel;
import core.Unit;
import functions.Function0;
import launcher.CoroutineLauncher;
import text.StringUtils;

/**
 * Kind 0 passes true as CampgroundViewModel's last argument and any other kind passes false.
 * Otherwise both launch the same work.
 */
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
            // A null or empty reservation id launches nothing, and Unit is still returned.
            if (!StringUtils.isNullOrEmpty(this.reservationId)) {
               CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this.viewModel), null, 0, new CampgroundViewModel(2, null, this.viewModel, this.reservationId, true), 3);
            }

            return Unit.INSTANCE;
         }
         default: {
            if (!StringUtils.isNullOrEmpty(this.reservationId)) {
               CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this.viewModel), null, 0, new CampgroundViewModel(2, null, this.viewModel, this.reservationId, false), 3);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
