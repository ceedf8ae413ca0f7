/*
 * Action that, for a non-empty reservation id, launches an ApiCallCoroutine in the ticket view
 * model's scope. Both branches of invoke run the same launch, passing the view model, the id, null
 * and 11.
 */
package app.reservation.torsatia;

import android.text.TextUtils;
import androidx.lifecycle.ViewModelKt;
import app.coroutines2.ApiCallCoroutine;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ShowTicketsAction implements Function0<Unit> {
   public final TorsaTiaTicketViewModel viewModel;
   public final String reservationId;
   public final int kind;

   /**
    * The request to show the tickets of [reservationId], handed to TorsaTiaTicketViewModel.processAction.
    */
   public ShowTicketsAction(String reservationId) {
      // Leaves viewModel null and kind 0, so only the reservation id is carried.
      this(null, reservationId, 0);
   }

   public ShowTicketsAction(TorsaTiaTicketViewModel viewModel, String reservationId, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
      this.reservationId = reservationId;
   }

   @Override
   public final Unit invoke() {
      switch (this.kind) {
         case 0: {
            // A null or empty id launches nothing, and invoke still returns Unit.
            if (!TextUtils.isEmpty(this.reservationId)) {
               // The coroutine runs in viewModelScope, so it is cancelled with that scope; null
               // and 11 go to ApiCallCoroutine as given.
               BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApiCallCoroutine(this.viewModel, this.reservationId, null, 11));
            }

            return Unit.INSTANCE;
         }
         default: {
            if (!TextUtils.isEmpty(this.reservationId)) {
               BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApiCallCoroutine(this.viewModel, this.reservationId, null, 11));
            }

            return Unit.INSTANCE;
         }
      }
   }
}
