/*
 * Callback taking an ApiError and a Throwable that, in either variant, sets the view model's
 * _loading flag to true and returns Unit.
 */
package app.availability;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.seltalor.r1smobile.model.ApiError;

public final class ApiErrorHandler implements Function2 {
    public final int variant;
    public final AvailabilityViewModel viewModel;

    public ApiErrorHandler(AvailabilityViewModel availabilityViewModel, int i) {
        this.variant = i;
        this.viewModel = availabilityViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches do the same work, but the casts still make an argument of the wrong type
        // fail with ClassCastException before the flag is set.
        switch (this.variant) {
            case 0:
                ApiError apiError = (ApiError) obj;
                Throwable th = (Throwable) obj2;
                this.viewModel._loading = true;
                break;
            default:
                ApiError apiError2 = (ApiError) obj;
                Throwable th2 = (Throwable) obj2;
                this.viewModel._loading = true;
                break;
        }
        return Unit.INSTANCE;
    }
}
