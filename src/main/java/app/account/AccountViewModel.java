package app.account;

import androidx.lifecycle.ViewModel;

import flow.EventFlow;
import flow.FlowFactory;
import flow.SharedFlowView;
import flow.StateFlowView;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * State and events are exposed read-only through the view wrappers.
 */
public final class AccountViewModel extends ViewModel {
    public final MutableStateFlow state;
    public final StateFlowView readOnlyState;
    public final EventFlow events = FlowFactory.mutableSharedFlow(0, 0, 0, 7);
    public final SharedFlowView readOnlyEvents;

    public AccountViewModel() {
        // Initial state has empty strings, a null fourth field and every flag false.
        CheckEmailCodeUiState value = new CheckEmailCodeUiState("", "", "", null, false, false, false, false, false, false, false);
        MutableStateFlow stateFlow = FlowFactory.mutableStateFlow(value);
        this.state = stateFlow;
        this.readOnlyState = new StateFlowView(stateFlow);
        this.readOnlyEvents = new SharedFlowView(this.events);
    }

    /**
     * Pure: returns a new state and never writes the state flow.
     */
    public static CheckEmailCodeUiState validatePassword(CheckEmailCodeUiState checkEmailCodeUiState) {
        // For example, "Abcdefg1" sets lower, upper and digit, and at length 8 passes the length
        // check.
        String str = checkEmailCodeUiState.password1;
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
        // Mask 1055 keeps the first five fields and the last one; only the password checks change.
        return CheckEmailCodeUiState.copy$default(checkEmailCodeUiState, null, null, null, null, false, z, z2, z3,
                str.length() >= 8, str.length() > 0 && str.equals(checkEmailCodeUiState.password2), false, 1055);
    }
}
