package app.reservation.torsatia;

import androidx.lifecycle.ViewModelKt;
import app.coroutines2.ApiCallCoroutine;
import core.Unit;
import functions.Function0;
import launcher.CoroutineLauncher;
import text.StringUtils;

/**
 * Both kinds behave the same. They launch the ticket call in the view model scope, but only for a
 * non-empty reservation id.
 */
public final class ShowTicketsAction implements Function0 {
   public final TorsaTiaTicketViewModel viewModel;
   public final String reservationId;
   public final int kind;

   public ShowTicketsAction(TorsaTiaTicketViewModel viewModel, String reservationId, int kind) {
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
               CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this.viewModel), null, 0, new ApiCallCoroutine(this.viewModel, this.reservationId, null, 11), 3);
            }

            return Unit.INSTANCE;
         }
         default: {
            if (!StringUtils.isNullOrEmpty(this.reservationId)) {
               CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this.viewModel), null, 0, new ApiCallCoroutine(this.viewModel, this.reservationId, null, 11), 3);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
