package app.coroutines2;

import Dc.Unit;
import Rc.Function0;

import androidx.lifecycle.V_2;

import app.reservation.ui2.LoadTicketsLambda;

/**
 * Starts a ticket load for ticketId. Kind 0 passes true to LoadTicketsLambda, any other kind
 * passes false.
 */
public final class TicketsLoadAction implements Function0 {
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
                // Nothing is launched when Nd.n_2.M(ticketId) is true. The action still returns
                // Unit.
                if (!Nd.n_2.M(str)) {
                    Qd.z_2.u(V_2.h(viewModel), null, 0, new LoadTicketsLambda(1, null, viewModel, str, true), 3);
                }
                break;
            default:
                if (!Nd.n_2.M(str)) {
                    Qd.z_2.u(V_2.h(viewModel), null, 0, new LoadTicketsLambda(1, null, viewModel, str, false), 3);
                }
                break;
        }
        return unit;
    }
}
