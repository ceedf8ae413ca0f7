/*
 * Handles an API failure for a JalmeRelViewModel as a function of an ApiError and a Throwable. It
 * clears one flag in the view model's UI state with a retrying compare-and-set, then launches an
 * ErrorStateEmitter for the error through ExtensionsKt.launchEvent. The two branches differ only
 * in the last argument given to that emitter.
 */
package app.calrotix;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.seltalor.r1smobile.model.ApiError;
import com.seltalor.r1smobile.utilities.ExtensionsKt;

public final class ApiErrorHandler implements kotlin.jvm.functions.Function2 {

    public final int type;

    public final JalmeRelViewModel viewModel;

    public ApiErrorHandler(JalmeRelViewModel jalmeRelViewModel, int type) {
        this.type = type;
        this.viewModel = jalmeRelViewModel;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.type) {
            case 0:
                ApiError apiError = (ApiError) object;
                Throwable th2 = (Throwable) object2;
                JalmeRelViewModel jalmeRelViewModel = this.viewModel;
                MutableStateFlow uiState = jalmeRelViewModel.getMutableUiState();
                Object value;
                JalmeRelUiState jalmeRelUiState;
                // Loops until compareAndSet wins, so a concurrent change to the UI state is
                // retried on its new value instead of being lost. The flag is cleared before the
                // error event launches.
                do {
                    value = uiState.getValue();
                    jalmeRelUiState = (JalmeRelUiState) value;
                } while (!uiState.compareAndSet(value, jalmeRelUiState.copy(false)));
                ExtensionsKt.launchEvent(jalmeRelViewModel, new ErrorStateEmitter(jalmeRelViewModel, apiError, null, 0));
                break;
            default:
                ApiError apiError2 = (ApiError) object;
                Throwable th3 = (Throwable) object2;
                JalmeRelViewModel jalmeRelViewModel2 = this.viewModel;
                MutableStateFlow uiState2 = jalmeRelViewModel2.getMutableUiState();
                Object value2;
                JalmeRelUiState jalmeRelUiState2;
                do {
                    value2 = uiState2.getValue();
                    jalmeRelUiState2 = (JalmeRelUiState) value2;
                } while (!uiState2.compareAndSet(value2, jalmeRelUiState2.copy(false)));
                // Type 0 passes 0 as the emitter's last argument. This default branch passes 1,
                // whatever type it was built with.
                ExtensionsKt.launchEvent(jalmeRelViewModel2, new ErrorStateEmitter(jalmeRelViewModel2, apiError2, null, 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
