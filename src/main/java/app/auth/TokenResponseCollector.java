/*
 * Collects API results into AuthViewModel. Kind 0 marks an account response as a resend success.
 * The other kind ends a PIN check and forwards any returned token as a TokenReceivedEvent. Both
 * clear the second copy flag with compare-and-set loops that keep the code and the current error.
 */
package app.auth;

import com.seltalor.r1smobile.model.PinValidationResponse;
import com.seltalor.r1smobile.model.SuccessAccountResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

// kind 0 handles a created account, any other kind a PIN validation response.
public final class TokenResponseCollector implements FlowCollector {
    public final int kind;
    public final AuthViewModel viewModel;

    public TokenResponseCollector(AuthViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    var response = (SuccessAccountResponse) item;
                    MutableStateFlow $this$updateSignupState = this.viewModel.mutableState;
                    while (true) {
                        Object value = $this$updateSignupState.getValue();
                        // The arrival of an item sets resendSuccess to true. The existing error is
                        // kept, not cleared.
                        if ($this$updateSignupState.compareAndSet(value, ((PinValidationUiState) value).copy(((PinValidationUiState) value).getCode(), false, ((PinValidationUiState) value).getError(), true, ((PinValidationUiState) value).getShowInvalidCodeError()))) {
                            return Unit.INSTANCE;
                        }
                    }
                }
            default:
                {
                    var response = (PinValidationResponse) item;
                    AuthViewModel viewModel = this.viewModel;
                    MutableStateFlow state = viewModel.mutableState;
                    Object value;
                    // The state is written before the event is emitted, so a collector reacting to
                    // the token already sees the flag cleared.
                    while (!state.compareAndSet(value = state.getValue(), ((PinValidationUiState) value).copy(((PinValidationUiState) value).getCode(), false, ((PinValidationUiState) value).getError(), ((PinValidationUiState) value).getResendSuccess(), ((PinValidationUiState) value).getShowInvalidCodeError()))) {}
                    // A returned token is passed on as an event.
                    if (response != null) {
                        // A null response or a null token ends after the state update, with no
                        // event.
                        String token = response.getToken();
                        if (token != null) {
                            // emit can suspend because events has no buffer. When it does, the
                            // COROUTINE_SUSPENDED marker is returned so the caller suspends and is
                            // later resumed through the continuation.
                            Object result = viewModel.events.emit(new TokenReceivedEvent(token), continuation);
                            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                                return result;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
