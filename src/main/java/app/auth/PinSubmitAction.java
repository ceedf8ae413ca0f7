/*
 * Handles the PIN screen's actions on AuthViewModel state. Kind 0 checks the entered code locally
 * and starts the server check in the view model's scope. The other kind is the failure path that
 * RecaptchaTokenAction hands to the token request. Both write state with compare-and-set retry
 * loops that keep the code, the resend flag and the invalid-code flag.
 */
package app.auth;

import androidx.lifecycle.ViewModelKt;

import app.api.ApiRequestLambda;

import com.seltalor.r1smobile.model.PinValidationRequest;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

// kind 0 submits the entered PIN for validation, any other kind reports a failed token request.
public final class PinSubmitAction implements Function0 {
    public final int kind;
    public final AuthViewModel viewModel;

    public PinSubmitAction(AuthViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    AuthViewModel viewModel = this.viewModel;
                    MutableStateFlow state = viewModel.mutableState;
                    PinValidationUiState current = (PinValidationUiState) state.getValue();
                    // Spaces are ignored when checking the entered code.
                    String pin = current.getCode().getText().replace(" ", "");
                    // Only the length and one value are checked, not whether the characters are
                    // digits. "123 456" becomes "123456" and is sent, while "12345" or "000000"
                    // returns with no state change and no request.
                    if (pin.length() == 6 && !pin.equals("000000")) {
                        Object value;
                        // Sets the second copy flag and clears the error before launching, so the
                        // old message is gone while the request runs. The result handlers clear
                        // the flag again.
                        while (!state.compareAndSet(value = state.getValue(), ((PinValidationUiState) value).copy(((PinValidationUiState) value).getCode(), true, null, ((PinValidationUiState) value).getResendSuccess(), ((PinValidationUiState) value).getShowInvalidCodeError()))) {}
                        PinValidationRequest request = new PinValidationRequest(pin);
                        // The job belongs to viewModelScope, so it is cancelled when the view
                        // model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new ApiRequestLambda(request, viewModel, null, 9));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    MutableStateFlow state = this.viewModel.mutableState;
                    Object value;
                    while (!state.compareAndSet(value = state.getValue(),
                            ((PinValidationUiState) value).copy(((PinValidationUiState) value).getCode(), false, "Error getting token.", ((PinValidationUiState) value).getResendSuccess(), ((PinValidationUiState) value).getShowInvalidCodeError()))) {}
                    return Unit.INSTANCE;
                }
        }
    }
}
