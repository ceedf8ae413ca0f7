/*
 * Error callback for the reservation screen whose reaction depends on kind. Kind 0 updates the UI
 * state and then requests location search and a summary, kind 1 sets the lottery flag to true, and
 * any other kind applies a different state update and stops.
 */
package app.reservation.torsatia;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;

public final class ErrorHandler implements Function2 {
   public final ReservationViewModel viewModel;
   public final int kind;

   public ErrorHandler(ReservationViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object error, Object cause) {
      // The error and cause arguments are not read; only kind decides what happens.
      switch (this.kind) {
         case 0: {
            ReservationViewModel viewModel = this.viewModel;
            MutableStateFlow state = viewModel.state;

            Object current;
            do {
               // Re-reads and retries until compareAndSet wins, so a concurrent change to state is
               // not overwritten; 16351 is 16383 with only the bit worth 32 cleared.
               current = state.getValue();
            } while(!state.compareAndSet(current, ReservationDetailUiState.copy((ReservationDetailUiState)current, false, null, null, null, null, null, null, null, null, 0, false, false, 16351)));

            // Same follow-up as TicketCollector's found-tour path, whose update with mask 16351
            // matches this one except that it passes the tour where this passes null.
            viewModel.requestLocationSearch();
            viewModel.buildSummary();
            break;
         }
         case 1: {
            this.viewModel.updateLotteryFlag(true);
            break;
         }
         default: {
            MutableStateFlow state = this.viewModel.state;

            Object current;
            do {
               current = state.getValue();
            } while(!state.compareAndSet(current, ReservationDetailUiState.copy((ReservationDetailUiState)current, false, null, null, null, null, null, null, null, null, 0, false, false, 16380)));

            return Unit.INSTANCE;
         }
      }

      return Unit.INSTANCE;
   }
}
