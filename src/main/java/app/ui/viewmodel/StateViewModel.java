/*
 * Holds the MFA backup screen's state in a MutableStateFlow seeded with an empty string, null and
 * false, exposed read-only through stateView, plus an event SharedFlow. Nothing in this class
 * changes the state or emits events. getUiState returns the mutable flow itself, so whoever holds
 * it makes the updates.
 */
package app.ui.viewmodel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    /**
     * No replay or buffer: emit suspends until the current subscribers take each event, and events
     * sent with no subscribers are dropped.
     */
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public final SharedFlow<Object> eventsView = FlowKt.asSharedFlow(this.events);
    public final MutableStateFlow<MfaBackupUiState> stateFlow;
    public final StateFlow<MfaBackupUiState> stateView;

    public StateViewModel() {
        MfaBackupUiState mfaBackupUiState = new MfaBackupUiState("", null, false);
        MutableStateFlow<MfaBackupUiState> c = StateFlowKt.MutableStateFlow(mfaBackupUiState);
        this.stateFlow = c;
        this.stateView = FlowKt.asStateFlow(c);
    }

    public final MutableStateFlow<MfaBackupUiState> getUiState() {
        return this.stateFlow;
    }
}
