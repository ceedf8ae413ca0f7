/*
 * Error callbacks for ReservationViewModel requests, taking an ApiError and a Throwable and
 * recovering according to kind. Kind 0 resets part of uiState and still rebuilds location search
 * and the summary. Kind 1 marks the reservation as cancellable, and any other kind resets a
 * different part of uiState. Every path returns Unit.
 */
package app.coroutines2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.seltalor.r1smobile.model.ApiError;

public final class TicketsErrorAction implements Function2 {
    public final int kind;
    public final ReservationViewModel state;

    public TicketsErrorAction(ReservationViewModel viewModel, int kind) {
        this.kind = kind;
        this.state = viewModel;
    }

    @Override
    public final Object invoke(Object errorArg, Object throwableArg) {
        ApiError apiError = (ApiError) errorArg;
        Throwable throwable = (Throwable) throwableArg;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            // Uses the same copy mask as the tour branch of ReservationCollector but passes null
            // in the tour position, then makes the same follow-up calls, so the screen is still
            // built without a tour.
            case 0: {
                ReservationViewModel viewModel = this.state;
                MutableStateFlow uiState = viewModel.uiState;
                Object value;
                // Retry until the state update wins the compare-and-set.
                while (!uiState.compareAndSet(value = uiState.getValue(),
                        ReservationTicketDetailUiState.copy$default((ReservationTicketDetailUiState) value, false, null, null, null, null, null, null, null, null, 0, false, false,
                        16351))) {}
                viewModel.loadLocationSearch();
                viewModel.buildSummary();
                break;
            }
            // On error, cancellation is allowed, which is the same result ReservationCollector
            // gives when a reservation has no lock date.
            case 1: {
                ReservationViewModel viewModel = this.state;
                viewModel.updateCancellable(true);
                break;
            }
            // Any other kind only updates uiState and starts no follow-up loading.
            default: {
                MutableStateFlow uiState = this.state.uiState;
                Object value;
                while (!uiState.compareAndSet(value = uiState.getValue(),
                        ReservationTicketDetailUiState.copy$default((ReservationTicketDetailUiState) value, false, null, null, null, null, null, null, null, null, 0, false, false,
                        16380))) {}
                break;
            }
        }
        return unit;
    }
}
