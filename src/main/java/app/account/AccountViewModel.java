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

/**
 * State and events are exposed read-only through the view wrappers.
 */
public final class AccountViewModel extends ViewModel {
    public final MutableStateFlow<CheckEmailCodeUiState> state;
    public final StateFlow<CheckEmailCodeUiState> readOnlyState;
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> readOnlyEvents;

    public AccountViewModel() {
        // Initial state has empty strings, a null fourth field and every flag false.
        CheckEmailCodeUiState value = new CheckEmailCodeUiState("", "", "", null, false, false, false, false, false, false, false);
        MutableStateFlow<CheckEmailCodeUiState> stateFlow = StateFlowKt.MutableStateFlow(value);
        this.state = stateFlow;
        this.readOnlyState = FlowKt.asStateFlow(stateFlow);
        this.readOnlyEvents = FlowKt.asSharedFlow(this.events);
    }

    /**
     * Pure: returns a new state and never writes the state flow.
     */
    public static CheckEmailCodeUiState validatePassword(CheckEmailCodeUiState checkEmailCodeUiState) {
        // For example, "Abcdefg1" sets lower, upper and digit, and at length 8 passes the length
        // check.
        String str = checkEmailCodeUiState.getPassword1();
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        // An empty password leaves all three character checks false.
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            z3 = Character.isDigit(charAt) || z3;
            // Letters with no case count as neither lower nor upper.
            z = (Character.isLetter(charAt) && Character.isLowerCase(charAt)) || z;
            z2 = (Character.isLetter(charAt) && Character.isUpperCase(charAt)) || z2;
        }
        // The first five fields and the last one are kept; only the password checks change.
        CheckEmailCodeUiState s = checkEmailCodeUiState;
        return s.copy(s.getVerificationCode(), str, s.getPassword2(), s.getErrorCode(), s.isLoading(), z, z2, z3,
                str.length() >= 8, str.length() > 0 && str.equals(s.getPassword2()), s.isResendLoading());
    }
}
