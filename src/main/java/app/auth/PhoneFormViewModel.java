/*
 * Holds sign-up form state in a MutableStateFlow, starting from empty strings and default flags,
 * with a read-only state view and a one-off event flow. getDigitsOnly derives a digits-only copy
 * of the current phone entry.
 */
package app.auth;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PhoneFormViewModel extends ViewModel {
    public final MutableStateFlow<SignupUiState> mutableState = StateFlowKt.MutableStateFlow(new SignupUiState("", "", "", "", true, false, null, null, null, null, null));
    public final StateFlow<SignupUiState> state = FlowKt.asStateFlow(this.mutableState);
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> eventFlow = FlowKt.asSharedFlow(this.events);

    /**
     * Reads the current phone once and keeps only the characters that Character.isDigit accepts,
     * which includes non-ASCII digits. For example, "(555) 123-4567" becomes "5551234567".
     */
    public final String getDigitsOnly() {
        String phone = this.mutableState.getValue().getPhone();
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i != phone.length(); ++i) {
            char chr = phone.charAt(i);
            if (Character.isDigit(chr)) {
                builder.append(chr);
            }
        }

        return builder.toString();
    }
}
