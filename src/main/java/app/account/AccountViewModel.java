/*
 * Holds the email-code and password screen state, plus a stream of one-off events. Mutable flows
 * stay inside, and read-only views of them are exposed to observers. validatePassword is a pure
 * static step: it derives the password-rule flags from the first password and returns a new state.
 * A caller must write that result into state itself.
 */
package app.account;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AccountViewModel extends ViewModel {
    /**
     * readOnlyState wraps this same flow, so observers see every value written here but cannot
     * write themselves.
     */
    public final MutableStateFlow<CheckEmailCodeUiState> state;
    public final StateFlow<CheckEmailCodeUiState> readOnlyState;
    /**
     * No replay and no buffer with SUSPEND: each emit waits until current subscribers take the
     * event, and an event emitted with no subscribers is not kept for later ones.
     */
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> readOnlyEvents;

    public AccountViewModel() {
        // Starts with empty texts, a null error code and every flag false.
        CheckEmailCodeUiState value = new CheckEmailCodeUiState("", "", "", null, false, false, false, false, false, false, false);
        MutableStateFlow<CheckEmailCodeUiState> stateFlow = StateFlowKt.MutableStateFlow(value);
        this.state = stateFlow;
        this.readOnlyState = FlowKt.asStateFlow(stateFlow);
        this.readOnlyEvents = FlowKt.asSharedFlow(this.events);
    }

    /**
     * Each flag is true if any character passes its test. For example, password1 "abC1" gives
     * lowercase, uppercase and number true, minimum length false (4 < 8), and a match only if
     * password2 is also "abC1".
     */
    public static CheckEmailCodeUiState validatePassword(CheckEmailCodeUiState checkEmailCodeUiState) {
        String password = checkEmailCodeUiState.getPassword1();
        boolean hasLowercase = false;
        boolean hasUppercase = false;
        boolean hasNumber = false;
        for (int i = 0; i < password.length(); i++) {
            char charAt = password.charAt(i);
            hasNumber = Character.isDigit(charAt) || hasNumber;
            // The isLetter check means only letters count toward the case flags.
            hasLowercase = (Character.isLetter(charAt) && Character.isLowerCase(charAt)) || hasLowercase;
            hasUppercase = (Character.isLetter(charAt) && Character.isUpperCase(charAt)) || hasUppercase;
        }
        // The first five fields and the last one are kept; only the password checks change.
        CheckEmailCodeUiState s = checkEmailCodeUiState;
        // Two empty passwords never count as matching, because of the length > 0 check.
        return s.copy(s.getVerificationCode(), password, s.getPassword2(), s.getErrorCode(), s.isLoading(), hasLowercase, hasUppercase, hasNumber,
                password.length() >= 8, password.length() > 0 && password.equals(s.getPassword2()), s.isResendLoading());
    }
}
