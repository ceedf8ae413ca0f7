/*
 * Holds the profile screen's toolbar state and its one-off events. The profile callbacks write
 * uiState with compare-and-set loops, and uiStateFlow exposes it read-only to observers.
 */
package app.profile2;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProfileViewModel extends ViewModel {
    public final Flow<Object> eventFlow;
    /**
     * Capacity 0 with SUSPEND makes a rendezvous channel: each send waits until a receiver takes
     * the event.
     */
    public final Channel<Object> eventChannel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
    public final MutableStateFlow<HomeToolbarState> uiState = StateFlowKt.MutableStateFlow(new HomeToolbarState(null, false));
    public final StateFlow<HomeToolbarState> uiStateFlow = FlowKt.asStateFlow(uiState);

    public ProfileViewModel() {
        // receiveAsFlow hands each event to only one collector, even if several collect eventFlow.
        eventFlow = FlowKt.receiveAsFlow(eventChannel);
    }
}
