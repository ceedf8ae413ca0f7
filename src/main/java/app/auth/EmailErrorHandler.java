/*
 * Turns an API failure into an error message on the shared AuthViewModel state, choosing the text
 * by kind and, for code checks, by the error's message. Each path rewrites the state in a
 * compare-and-set loop that keeps the code and the resend flag and clears the second copy flag,
 * which PinSubmitAction sets before a request.
 */
package app.auth;

import com.seltalor.r1smobile.model.ApiError;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

// kind 0 handles a failed email resend, any other kind a failed confirmation code check.
public final class EmailErrorHandler implements Function2 {
    public final int kind;
    public final AuthViewModel viewModel;

    public EmailErrorHandler(AuthViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApiError error = (ApiError) obj;
        Throwable throwable = (Throwable) obj2;
        switch (kind) {
            case 0:
                {
                    MutableStateFlow mutableStateflow = this.viewModel.mutableState;
                    // Retries until no other writer has changed the state between the read and the
                    // write, so a concurrent update is never overwritten.
                    while (true) {
                        Object value = mutableStateflow.getValue();
                        if (mutableStateflow.compareAndSet(value, ((PinValidationUiState) value).copy(((PinValidationUiState) value).getCode(), false, "Error resending email.", ((PinValidationUiState) value).getResendSuccess(), ((PinValidationUiState) value).getShowInvalidCodeError()))) {
                            return Unit.INSTANCE;
                        }
                    }
                }
            default:
                {
                    // Matching is done on the lowercased message, so case in the server text
                    // doesn't matter. A null error or a null message gives false.
                    boolean invalidCode = error != null && (error.getMessage() != null && error.getMessage().toLowerCase().contains("invalid registration confirmation code"));
                    String err;
                    // Lockout is tested first, so a message holding both phrases shows "Account
                    // locked." yet still sets the invalid-code flag. For example, "Invalid
                    // registration confirmation code" gives "Invalid code. Please try again." with
                    // the flag true, and a null error gives the generic text with the flag false.
                    if (error != null && error.getMessage() != null && error.getMessage().toLowerCase().contains("lockout")) {
                        err = "Account locked.";
                    } else {
                        err = invalidCode ? "Invalid code. Please try again." : "An error occurred. Please try again.";
                    }
                    MutableStateFlow mutableStateflow = this.viewModel.mutableState;
                    while (true) {
                        Object value = mutableStateflow.getValue();
                        if (mutableStateflow.compareAndSet(value, ((PinValidationUiState) value).copy(((PinValidationUiState) value).getCode(), false, err, ((PinValidationUiState) value).getResendSuccess(), invalidCode))) {
                            return Unit.INSTANCE;
                        }
                    }
                }
        }
    }
}
