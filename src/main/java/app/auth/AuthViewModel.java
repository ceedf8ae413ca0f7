/*
 * Holds the PIN screen state in a MutableStateFlow that this package's handlers rewrite, and
 * exposes it read-only as state. The events flow carries one-off objects such as a received token,
 * and is read through eventFlow.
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

public final class AuthViewModel extends ViewModel {
    public final MutableStateFlow<PinValidationUiState> mutableState = StateFlowKt.MutableStateFlow(new PinValidationUiState(false, null, false, false));
    public final StateFlow<PinValidationUiState> state = FlowKt.asStateFlow(this.mutableState);
    /**
     * With no replay and no buffer, emit suspends until the current collectors take the value. A
     * value emitted while nobody collects is dropped.
     */
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> eventFlow = FlowKt.asSharedFlow(this.events);
}
