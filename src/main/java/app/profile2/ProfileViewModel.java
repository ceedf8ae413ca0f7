package app.profile2;

import androidx.lifecycle.ViewModel;

import app.ui2.ChannelFactory;

import channels.EventChannel;

import flow.EventFlow;
import flow.FlowFactory;
import flow.StateFlowWrapper;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holds the toolbar state, which starts with no picture and loading off, and an event channel
 * exposed as eventFlow.
 */
public final class ProfileViewModel extends ViewModel {
    public final EventFlow eventFlow;
    public final EventChannel eventChannel = ChannelFactory.create(0, 0, 7);
    public final MutableStateFlow uiState = FlowFactory.createStateFlow(new HomeToolbarState(null, false));
    public final StateFlowWrapper uiStateFlow = new StateFlowWrapper(uiState);

    public ProfileViewModel() {
        eventFlow = FlowFactory.asEventFlow(eventChannel);
    }
}
