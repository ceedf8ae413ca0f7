/*
 * Two-argument callback that ignores both arguments and updates the venue view model's
 * uiStateFlow, with the variant choosing the update. Variant 0 rewrites the state through
 * copy$default and then asks for an entity search and a payment summary. Any other variant only
 * rewrites the state, with a different default mask, and returns.
 */
package app.reservation.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateReducer implements Function2 {

    public final int variant;

    public final ReservationVenueViewModel viewModel;

    public StateReducer(ReservationVenueViewModel reservationVenueViewModel, int i) {
        this.variant = i;
        this.viewModel = reservationVenueViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutableStateFlow mutableStateFlow;
        Object value;
        ReservationVenueUIState newState;
        // obj and obj2 are never read; only the variant decides the update.
        switch (this.variant) {
            case 0:
                ReservationVenueViewModel reservationVenueViewModel = this.viewModel;
                // Read, copy and compareAndSet repeat until the swap succeeds, so a concurrent
                // write is not lost before the follow-up calls run.
                do {
                    mutableStateFlow = reservationVenueViewModel.uiStateFlow;
                    value = mutableStateFlow.getValue();
                    newState = ReservationVenueUIState.copy$default((ReservationVenueUIState) value, false, null, null, null, null, null, null, null, null, false, 4063);
                } while (!mutableStateFlow.compareAndSet(value, newState));
                reservationVenueViewModel.requestEntitySearch();
                reservationVenueViewModel.buildPaymentSummary();
                return Unit.INSTANCE;
            default:
                MutableStateFlow mutableStateFlow2 = this.viewModel.uiStateFlow;
                // Loops until compareAndSet succeeds; the return inside the loop is its only exit.
                while (true) {
                    Object value2 = mutableStateFlow2.getValue();
                    if (mutableStateFlow2.compareAndSet(value2, ReservationVenueUIState.copy$default((ReservationVenueUIState) value2, false, null, null, null, null, null, null, null, null, false, 4092))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
