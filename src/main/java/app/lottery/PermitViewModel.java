package app.lottery;

import core.Unit;

import collections.EmptyList;

import intrinsics.CoroutineSingletons;

import flows.ChannelFlowHolder;
import flows.FlowKt;
import flows.MutableStateFlow;
import flows.SharedFlowSlot;
import flows.StateFlow;

import androidx.lifecycle.ViewModel;

import com.seltalor.r1smobile.api.CommuncationsAPIKt;
import com.seltalor.r1smobile.api.PermitAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;

import coroutines.SuspendLambda;

import errors.ErrorHandler;

public final class PermitViewModel extends ViewModel {
    public final ChannelFlowHolder _events;
    public final SharedFlowSlot eventFlow;
    public final MutableStateFlow _uiState;
    public final StateFlow uiStateFlow;

    public PermitViewModel() {
        EmptyList emptyList;
        // Starts with empty lists, an empty string, null fields and all flags false, so the UI has
        // a state before any load.
        this._uiState = FlowKt.MutableStateFlow(new LotteryDetailUiState(null, emptyList = EmptyList.INSTANCE, "", emptyList, false, false, null, false));
        this.uiStateFlow = new StateFlow(this._uiState);
        // Replay is 0, so an event emitted while nothing collects is not kept for later
        // collectors.
        this._events = FlowKt.MutableSharedFlow(0, 0, 0, 6);
        this.eventFlow = new SharedFlowSlot(this._events);
    }

    /**
     * Collects alerts for the permit under the type "Permit". Returns the suspended marker while
     * collection suspends, and Unit once it completes.
     */
    public static final Object loadAlerts(PermitViewModel viewModel, String permitId, SuspendLambda continuation) {
        Object result = ExtensionsKt.handleErrors(CommuncationsAPIKt.getCommunicationsAPI().getAlerts(permitId, "Permit"), new ErrorHandler(5))
                .collect(new PermitEmitter(viewModel, 1), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static final Object loadPermit(PermitViewModel viewModel, String permitId, SuspendLambda continuation) {
        Object result = ExtensionsKt.handleErrors(PermitAPIKt.getPermitAPI().getPermit(permitId), new PermitErrorHandler(viewModel, 0))
                .collect(new PermitEmitter(viewModel, 2), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * Retries compareAndSet until no other writer changed the state between read and write, so
     * concurrent updates are not lost. Mask 127 keeps the first seven fields, and only loading
     * changes.
     */
    public final void setLoading(boolean loading) {
        MutableStateFlow uiState;
        Object current;
        LotteryDetailUiState state;
        do {
            uiState = this._uiState;
            Object value;
            current = value = uiState.getValue();
            state = (LotteryDetailUiState) value;
        } while (!uiState.compareAndSet(current, LotteryDetailUiState.copy$default(state, null, null, null, null, false, false, null, loading, 127)));
    }
}
