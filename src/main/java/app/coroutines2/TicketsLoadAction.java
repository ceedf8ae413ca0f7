/*
 * Zero-argument action that starts loading tickets: for a non-blank ticket id it launches a
 * LoadTicketsLambda in the view model's viewModelScope. Kind 0 passes true as the last constructor
 * argument and any other kind passes false. The branches differ in nothing else.
 */
package app.coroutines2;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import app.reservation.ui2.LoadTicketsLambda;

public final class TicketsLoadAction implements Function0 {
    /**
     * Chooses the final boolean given to LoadTicketsLambda: true for 0 and false for every other
     * value.
     */
    public final int kind;
    public final ReservationViewModel viewModel;
    public final String ticketId;

    public TicketsLoadAction(ReservationViewModel viewModel, String ticketId, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.ticketId = ticketId;
    }

    @Override
    public final Object invoke() {
        String str = this.ticketId;
        Unit unit = Unit.INSTANCE;
        ReservationViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                // Nothing is launched when StringsKt.isBlank(ticketId) is true. The action still returns
                // Unit.
                if (!StringsKt.isBlank(str)) {
                    // The coroutine runs in viewModelScope, so it is cancelled if the view model
                    // is cleared before it finishes. invoke itself returns at once.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTicketsLambda(1, null, viewModel, str, true));
                }
                break;
            default:
                if (!StringsKt.isBlank(str)) {
                    // Same launch as kind 0, except that the final argument is false.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTicketsLambda(1, null, viewModel, str, false));
                }
                break;
        }
        return unit;
    }
}
