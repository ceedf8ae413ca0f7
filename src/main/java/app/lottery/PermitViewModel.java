/*
 * Keeps the lottery detail screen's state in a StateFlow of LotteryDetailUiState and its one-off
 * events in a SharedFlow, each exposed read-only beside its mutable source. Setting the permit id,
 * or asking for a reload, calls reloadLotteryDetail. The static load helpers collect the permit
 * and alerts API flows, each wrapped in error handling, into emitters built around this model.
 */
package app.lottery;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import androidx.lifecycle.ViewModel;

import com.seltalor.r1smobile.api.CommuncationsAPIKt;
import com.seltalor.r1smobile.api.PermitAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import errors.ErrorCallbacks;

public final class PermitViewModel extends ViewModel {
    public final MutableSharedFlow _events;
    public final SharedFlow eventFlow;
    public final MutableStateFlow _uiState;
    public final StateFlow<LotteryDetailUiState> uiStateFlow;

    public PermitViewModel() {
        EmptyList emptyList;
        // Starts with no permit, empty alert and header image lists, no error and every flag
        // false.
        this._uiState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new LotteryDetailUiState(null, emptyList = EmptyList.INSTANCE, "", emptyList, false, false, null, false));
        this.uiStateFlow = FlowKt.asStateFlow(this._uiState);
        // No replay and no buffer with SUSPEND: emit waits until every current subscriber takes
        // the event, and an event emitted with no subscriber is lost.
        this._events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.eventFlow = FlowKt.asSharedFlow(this._events);
    }

    /**
     * Collects the permit's alerts, wrapped by handleErrors with ErrorCallbacks(5), into an
     * AlertsEmitter. A suspended collect passes COROUTINE_SUSPENDED through, and any other result
     * becomes Unit.
     */
    public static final Object loadAlerts(PermitViewModel viewModel, String permitId, SuspendLambda continuation) {
        Object result = ExtensionsKt.handleErrors(CommuncationsAPIKt.getCommunicationsAPI().getAlerts(permitId, "Permit"), new ErrorCallbacks(5))
                .collect(new AlertsEmitter(viewModel), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * Same shape as loadAlerts, but for the permit itself, with a PermitErrorHandler tied to this
     * model handling errors.
     */
    public static final Object loadPermit(PermitViewModel viewModel, String permitId, SuspendLambda continuation) {
        Object result = ExtensionsKt.handleErrors(PermitAPIKt.getPermitAPI().getPermit(permitId), new PermitErrorHandler(viewModel, 0))
                .collect(new PermitDetailEmitter(viewModel), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /** The same loads for a Kotlin caller, which hands its own continuation. */
    public static final Object loadAlerts(PermitViewModel viewModel, String permitId, kotlin.coroutines.Continuation<? super Unit> continuation) {
        // Unlike the SuspendLambda overload, this returns collect's result as it is; Java picks
        // that overload for SuspendLambda arguments as the more specific type.
        return ExtensionsKt.handleErrors(CommuncationsAPIKt.getCommunicationsAPI().getAlerts(permitId, "Permit"), new ErrorCallbacks(5))
                .collect(new AlertsEmitter(viewModel), continuation);
    }

    public static final Object loadPermit(PermitViewModel viewModel, String permitId, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return ExtensionsKt.handleErrors(PermitAPIKt.getPermitAPI().getPermit(permitId), new PermitErrorHandler(viewModel, 0))
                .collect(new PermitDetailEmitter(viewModel), continuation);
    }

    /**
     * Replaces only the last state component, read elsewhere as isEnterLotteryLoading, and leaves
     * isLoading as it is. The compareAndSet loop retries when another thread changes the state
     * between read and write.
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
        } while (!uiState.compareAndSet(current, state.copy(state.getPermit(), state.getAlerts(), state.getSublabel(), state.getHeaderImageUrls(), state.isRefreshing(), state.isLoading(), state.getError(), loading)));
    }

    /**
     * Hands out the mutable flow itself, so holders of this getter can write state directly.
     */
    public final MutableStateFlow<LotteryDetailUiState> getUiState() {
        return _uiState;
    }

    public final PermitViewModel getStateHolder() {
        return this;
    }

    public final StateFlow<LotteryDetailUiState> getState() {
        return uiStateFlow;
    }

    public final MutableSharedFlow<Object> getEvents() {
        return _events;
    }

    public String defaultName = "";

    public final void setDefaultName(String title) {
        this.defaultName = title;
        // The screen's route sets the permit id here when it is first shown: the permit and its alerts load then.
        LotteryDetailLoadCoroutineKt.reloadLotteryDetail(this, title);
    }

    public final void reloadDataRx(String permitId) {
        LotteryDetailUiState state = (LotteryDetailUiState) this._uiState.getValue();
        // Sets isRefreshing to true and keeps every other component, then starts the same reload
        // that setDefaultName does.
        this._uiState.setValue(state.copy(state.getPermit(), state.getAlerts(), state.getSublabel(), state.getHeaderImageUrls(), true, state.isLoading(), state.getError(), state.isEnterLotteryLoading()));
        LotteryDetailLoadCoroutineKt.reloadLotteryDetail(this, permitId);
    }
}
