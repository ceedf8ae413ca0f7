package app.reservation.ui3;

import Nd.n_2;

import Qd.z_2;

import androidx.lifecycle.V_2;

import app.reservation.ui2.CampgroundViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both variants launch the same CampgroundViewModel work; variant 0 passes true, every other value
 * false.
 */
public final class ViewModelLaunchAction implements Function0 {

    public final int variant;

    public final String text;

    public final ReservationVenueViewModel viewModel;

    public ViewModelLaunchAction(ReservationVenueViewModel reservationVenueViewModel, String str, int i) {
        this.variant = i;
        this.viewModel = reservationVenueViewModel;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String str = this.text;
                // Nothing is launched when n_2.M(text) is true; otherwise the work starts on the
                // scope from V_2.h(viewModel).
                if (!(!n_2.M(str))) {
                    return Unit.INSTANCE;
                }
                ReservationVenueViewModel reservationVenueViewModel = this.viewModel;
                z_2.u(V_2.h(reservationVenueViewModel), null, 0, new CampgroundViewModel(3, null, reservationVenueViewModel, str, true), 3);
                return Unit.INSTANCE;
            default:
                String str2 = this.text;
                if (!(!n_2.M(str2))) {
                    return Unit.INSTANCE;
                }
                ReservationVenueViewModel reservationVenueViewModel2 = this.viewModel;
                z_2.u(V_2.h(reservationVenueViewModel2), null, 0, new CampgroundViewModel(3, null, reservationVenueViewModel2, str2, false), 3);
                return Unit.INSTANCE;
        }
    }
}
