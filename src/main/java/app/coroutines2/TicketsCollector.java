/*
 * Chains two ticket-loading steps as flow collectors for ReservationViewModel. The default kind
 * receives a ReservationBase and stores it in uiState. It then collects the tickets API facility
 * flow for the reservation's location, sends errors to an ErrorHandler and passes each facility to
 * a new kind-0 collector. Kind 0 stores the TicketFacility and then suspends in fetchTour. The
 * forceRefresh flag is carried unchanged through every step.
 */
package app.coroutines2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import handlers.ErrorHandler;

import com.seltalor.r1smobile.api.TicketsAPIImpl;
import com.seltalor.r1smobile.api.TicketsAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;
import com.seltalor.r1smobile.model.ReservationBase;
import com.seltalor.r1smobile.model.TicketFacility;

public final class TicketsCollector implements FlowCollector {
    public final int kind;
    public final ReservationViewModel state;
    /**
     * Passed to getFacility, ErrorHandler, the next collector and fetchTour, so one refresh
     * request applies to the whole chain.
     */
    public final boolean forceRefresh;

    public TicketsCollector(ReservationViewModel viewModel, boolean forceRefresh, int kind) {
        this.kind = kind;
        this.state = viewModel;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                TicketFacility ticketFacility = (TicketFacility) item;
                ReservationViewModel viewModel = this.state;
                MutableStateFlow uiState = viewModel.uiState;
                Object value;
                ReservationTicketDetailUiState current;
                // Retries the copy until compareAndSet succeeds on the same snapshot the copy was
                // built from.
                do {
                    value = uiState.getValue();
                    current = (ReservationTicketDetailUiState) value;
                } while (!uiState.compareAndSet(value,
                        ReservationTicketDetailUiState.copy$default(current, false, null, ticketFacility, null, null, null, null, null, null, 0, false, false, 16367)));
                // fetchTour is awaited inside emit, so the upstream flow does not deliver its next
                // facility until fetchTour completes.
                Object fetchTour = ReservationViewModel.fetchTour(viewModel, this.forceRefresh, continuation);
                // A COROUTINE_SUSPENDED marker is passed back unchanged so the caller suspends
                // too. Any completed result is replaced by Unit.
                return fetchTour != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : fetchTour;
            }
            default: {
                ReservationBase reservationBase = (ReservationBase) item;
                ReservationViewModel viewModel = this.state;
                MutableStateFlow uiState = viewModel.uiState;
                Object value;
                ReservationTicketDetailUiState current;
                do {
                    value = uiState.getValue();
                    current = (ReservationTicketDetailUiState) value;
                } while (!uiState.compareAndSet(value,
                        ReservationTicketDetailUiState.copy$default(current, false, reservationBase, null, null, null, null, null, null, null, 0, false, false, 16375)));
                TicketsAPIImpl ticketsAPI = TicketsAPIKt.getTicketsAPI();
                // The location id comes from the order reservation now held in uiState, not from
                // the emitted item itself.
                ReservationBase orderReservation = ((ReservationTicketDetailUiState) uiState.getValue()).getOrderReservation();
                String locationId;
                // A missing reservation or a missing location id becomes an empty string, so
                // getFacility is still called.
                if (orderReservation == null || (locationId = orderReservation.getLocationId()) == null) {
                    locationId = "";
                }
                boolean forceRefresh = this.forceRefresh;
                Flow handleErrors = ExtensionsKt.handleErrors(ticketsAPI.getFacility(locationId, forceRefresh), new ErrorHandler(viewModel, forceRefresh, 1));
                // Collection runs inside this emit. Each ReservationBase therefore starts one full
                // facility collection, and the outer flow waits until it ends.
                Object collect = handleErrors.collect(new TicketsCollector(viewModel, forceRefresh, 0), continuation);
                // The comparison is the reverse of kind 0's but gives the same result: the
                // suspension marker is passed through, and otherwise Unit is returned.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
        }
    }
}
