/*
 * Flow collector for the reservation screen that stores each emitted value in the UI state and
 * then starts the next load. Any kind other than 0 takes a ReservationBase, stores it, fetches the
 * facility for the order reservation's location through the TorsaTia API, and collects that flow
 * with a kind 0 collector. Kind 0 takes the TicketFacility, stores it, and loads the facility's
 * tours. forceRefresh is passed unchanged along the whole chain.
 */
package app.reservation.torsatia;

import kotlin.coroutines.Continuation;
import com.seltalor.r1smobile.api.TorsaTiaAPIImpl;
import com.seltalor.r1smobile.api.TorsaTiaAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;
import com.seltalor.r1smobile.model.ReservationBase;
import com.seltalor.r1smobile.model.TicketFacility;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import handlers.FacilityErrorHandler;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FacilityCollector implements FlowCollector {
   public final ReservationViewModel viewModel;
   public final boolean forceRefresh;
   public final int kind;

   public FacilityCollector(ReservationViewModel viewModel, boolean forceRefresh, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
      this.forceRefresh = forceRefresh;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch (this.kind) {
         case 0: {
            // For kind 0 the value must be a TicketFacility, and for other kinds a
            // ReservationBase; any other type throws ClassCastException.
            TicketFacility facility = (TicketFacility)value;
            ReservationViewModel viewModel = this.viewModel;
            MutableStateFlow state = viewModel.state;

            Object current;
            do {
               current = state.getValue();
            } while(!state.compareAndSet(current, ReservationDetailUiState.copy((ReservationDetailUiState)current, false, null, facility, null, null, null, null, null, null, 0, false, false, 16367)));

            Object result = ReservationViewModel.loadFacilityTours(viewModel, this.forceRefresh, continuation);
            // A suspension marker from loadFacilityTours is returned so the caller suspends as
            // well; any other result is replaced by Unit.
            return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
         }
         default: {
            ReservationBase reservation = (ReservationBase)value;
            ReservationViewModel viewModel = this.viewModel;
            MutableStateFlow state = viewModel.state;

            Object current;
            do {
               current = state.getValue();
            } while(!state.compareAndSet(current, ReservationDetailUiState.copy((ReservationDetailUiState)current, false, reservation, null, null, null, null, null, null, null, 0, false, false, 16375)));

            TorsaTiaAPIImpl torsaTiaAPI = TorsaTiaAPIKt.getTorsaTiaAPI();
            // Reads orderReservation from the state after the update, not from the emitted value.
            ReservationBase orderReservation = ((ReservationDetailUiState)state.getValue()).orderReservation;
            String locationId;
            // A null reservation or a null location id falls back to an empty id, so getFacility
            // is still called instead of the load being skipped.
            if (orderReservation == null || (locationId = orderReservation.getLocationId()) == null) {
               locationId = "";
            }

            boolean forceRefresh = this.forceRefresh;
            // Errors from the facility flow go to a kind 2 FacilityErrorHandler, and each facility
            // it emits goes to a new kind 0 collector carrying the same forceRefresh.
            Object result = ExtensionsKt.handleErrors(torsaTiaAPI.getFacility(locationId, forceRefresh), new FacilityErrorHandler(viewModel, forceRefresh, 2)).collect(new FacilityCollector(viewModel, forceRefresh, 0), continuation);
            return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
         }
      }
   }
}
