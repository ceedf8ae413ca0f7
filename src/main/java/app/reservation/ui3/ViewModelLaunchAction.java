/*
 * No-argument action that starts a CampgroundViewModel coroutine on the view model's scope with
 * the held text. Variant 0 passes true as the last argument and any other variant passes false. It
 * returns Unit at once without waiting for the coroutine and keeps no handle to it.
 */
package app.reservation.ui3;

import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;

import app.reservation.ui2.CampgroundViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
                // Nothing is launched when StringsKt.isBlank(text) is true; otherwise the work starts on the
                // scope from ViewModelKt.getViewModelScope(viewModel).
                if (!(!StringsKt.isBlank(str))) {
                    return Unit.INSTANCE;
                }
                ReservationVenueViewModel reservationVenueViewModel = this.viewModel;
                // EmptyCoroutineContext adds nothing to the scope's context, and
                // CoroutineStart.DEFAULT schedules the block at once; the coroutine is cancelled
                // along with viewModelScope when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(reservationVenueViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CampgroundViewModel(3, null, reservationVenueViewModel, str, true));
                return Unit.INSTANCE;
            default:
                String str2 = this.text;
                // Same blank check as variant 0: for example "   " launches nothing, while " a "
                // launches with the text unchanged, spaces included.
                if (!(!StringsKt.isBlank(str2))) {
                    return Unit.INSTANCE;
                }
                ReservationVenueViewModel reservationVenueViewModel2 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(reservationVenueViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CampgroundViewModel(3, null, reservationVenueViewModel2, str2, false));
                return Unit.INSTANCE;
        }
    }
}
