package app.coroutines2;

import Dc.Unit;
import Rc.Function0;

import androidx.lifecycle.V_2;

/**
 * Both kinds launch the same ApiCallCoroutine for ticketId, so kind does not change behaviour.
 */
public final class ShareAction implements Function0 {
    public final int kind;
    public final String ticketId;
    public final ViewTicketViewModel viewModel;

    public ShareAction(ViewTicketViewModel viewModel, String ticketId, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.ticketId = ticketId;
    }

    @Override
    public final Object invoke() {
        String str = this.ticketId;
        Unit unit = Unit.INSTANCE;
        ViewTicketViewModel viewTicketViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                // Nothing is launched when Nd.n_2.M(ticketId) is true. Unit is returned either
                // way.
                if (!Nd.n_2.M(str)) {
                    Qd.z_2.u(V_2.h(viewTicketViewModel), null, 0, new ApiCallCoroutine(viewTicketViewModel, str, null, 2), 3);
                }
                break;
            default:
                if (!Nd.n_2.M(str)) {
                    Qd.z_2.u(V_2.h(viewTicketViewModel), null, 0, new ApiCallCoroutine(viewTicketViewModel, str, null, 2), 3);
                }
                break;
        }
        return unit;
    }
}
