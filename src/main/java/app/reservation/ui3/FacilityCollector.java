/*
 * Flow collector that feeds reservation and facility results into the venue view model's UI state,
 * with the variant choosing the path. Variant 0 stores a received TicketFacility and then awaits
 * loadTour with the stored preCondition flag. Any other variant stores a received ReservationBase,
 * fetches the facility for its location and collects that flow with a new variant-0 collector, so
 * one reservation drives facility loading and then tour loading. Every state write is a read, copy
 * and compareAndSet loop on the shared uiStateFlow.
 */
package app.reservation.ui3;

import app.common.FacilityErrorMapper;

import com.seltalor.r1smobile.api.TicketsAPIImpl;
import com.seltalor.r1smobile.api.TicketsAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;
import com.seltalor.r1smobile.model.ReservationBase;
import com.seltalor.r1smobile.model.TicketFacility;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FacilityCollector implements FlowCollector {

    /**
     * Passed on unchanged to loadTour, getFacility, the error mapper and the child collector.
     */
    public final boolean preCondition;

    public final int variant;

    public final ReservationVenueViewModel viewModel;

    public FacilityCollector(ReservationVenueViewModel reservationVenueViewModel, boolean z, int i) {
        this.variant = i;
        this.viewModel = reservationVenueViewModel;
        this.preCondition = z;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        MutableStateFlow mutableStateFlow;
        Object value;
        ReservationVenueUIState newState;
        String locationId;
        MutableStateFlow mutableStateFlow3;
        Object value3;
        switch (this.variant) {
            case 0:
                TicketFacility ticketFacility = (TicketFacility) obj;
                ReservationVenueViewModel reservationVenueViewModel = this.viewModel;
                // Retried until compareAndSet succeeds, so an update made by another writer
                // between getValue and the swap is not overwritten; the copy is rebuilt from the
                // fresh value on each pass.
                do {
                    mutableStateFlow = reservationVenueViewModel.uiStateFlow;
                    value = mutableStateFlow.getValue();
                    newState = ReservationVenueUIState.copy$default((ReservationVenueUIState) value, false, null, ticketFacility, null, null, null, null, null, null, false, 4079);
                } while (!mutableStateFlow.compareAndSet(value, newState));
                // A COROUTINE_SUSPENDED result is returned as is so the caller suspends; any
                // finished result becomes Unit.
                Object loadTour = ReservationVenueViewModel.loadTour(reservationVenueViewModel, this.preCondition, continuation);
                return loadTour == CoroutineSingletons.COROUTINE_SUSPENDED ? loadTour : Unit.INSTANCE;
            default:
                ReservationBase reservationBase = (ReservationBase) obj;
                ReservationVenueViewModel reservationVenueViewModel2 = this.viewModel;
                do {
                    mutableStateFlow3 = reservationVenueViewModel2.uiStateFlow;
                    value3 = mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(value3, ReservationVenueUIState.copy$default((ReservationVenueUIState) value3, false, reservationBase, null, null, null, null, null, null, null, false, 4087)));
                TicketsAPIImpl ticketsAPI = TicketsAPIKt.getTicketsAPI();
                // Read back after the swap, so it normally is the reservation just stored.
                ReservationBase reservationBase2 = ((ReservationVenueUIState) reservationVenueViewModel2.uiStateFlow.getValue()).orderReservation;
                // A null reservation or a null location id falls back to an empty string; the
                // facility request is still made.
                if (reservationBase2 == null || (locationId = reservationBase2.getLocationId()) == null) {
                    locationId = "";
                }
                boolean z = this.preCondition;
                // Errors on the facility flow go through handleErrors with a FacilityErrorMapper
                // that holds this view model and the same flag.
                Flow handleErrors = ExtensionsKt.handleErrors(ticketsAPI.getFacility(locationId, z), new FacilityErrorMapper(reservationVenueViewModel2, z, 3));
                // Each facility the flow emits is handled by variant 0, which stores it and then
                // loads the tour.
                FacilityCollector facilityCollector = new FacilityCollector(reservationVenueViewModel2, z, 0);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Suspends until the facility flow completes; the result is mapped to Unit unless
                // it is COROUTINE_SUSPENDED, which must be passed up unchanged.
                Object collect = handleErrors.collect(facilityCollector, continuation);
                if (collect != coroutineSingletons) {
                    collect = Unit.INSTANCE;
                }
                return collect == coroutineSingletons ? collect : Unit.INSTANCE;
        }
    }
}
