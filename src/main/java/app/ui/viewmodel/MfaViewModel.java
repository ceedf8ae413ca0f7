/*
 * Keeps the MFA screen's state in a MutableStateFlow with a read-only StateFlow view, plus an
 * event SharedFlow. Every state change is a read, copy and compareAndSet loop that retries until
 * no concurrent update got in between. Submitting needs a six-character code: the state is
 * updated, then a SuspendTask carrying an MFACodeRequest is launched in viewModelScope.
 */
package app.ui.viewmodel;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import com.seltalor.r1smobile.model.MFACodeRequest;
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper;

import app.cyravia.SuspendTask;

public final class MfaViewModel extends ViewModel {
    /**
     * With no replay and no buffer, emit waits until every current subscriber takes the event. An
     * event sent while there are no subscribers is lost.
     */
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> eventsView = FlowKt.asSharedFlow(this.events);
    public final MutableStateFlow<MfaUiState> stateFlow;
    public final StateFlow<MfaUiState> stateView;

    public MfaViewModel() {
        MfaUiState mfaUiState = new MfaUiState("", false, null, false);
        MutableStateFlow<MfaUiState> c = StateFlowKt.MutableStateFlow(mfaUiState);
        this.stateFlow = c;
        this.stateView = FlowKt.asStateFlow(c);
        PreferenceHelper preferenceHelper = new PreferenceHelper();
        // first MFA visit: flag it in the state once, then clear the preference
        if (preferenceHelper.isMFAFirstTime()) {
            Object value;
            do {
                value = this.stateFlow.getValue();
            } while (!this.stateFlow.compareAndSet((MfaUiState) value, MfaUiState.copy((MfaUiState) value, null, false, null, true, 7)));
            preferenceHelper.setMFAFirstTime(false);
        }
    }

    /**
     * verifyCode and onVerifyClicked both end up here. str becomes the request's second field,
     * next to the literal platform name.
     */
    public final void submitMfaCode(String str) {
        Object value;
        MutableStateFlow<MfaUiState> mutableStateFlow = this.stateFlow;
        MfaUiState mfaUiState = (MfaUiState) mutableStateFlow.getValue();
        // Tests and sends the code from the snapshot read on entry, not from the state seen inside
        // the retry loop. For example, "12345" does nothing and "123456" goes ahead.
        if (mfaUiState.code.length() == 6) {
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet((MfaUiState) value, MfaUiState.copy((MfaUiState) value, null, true, null, false, 9)));
            MFACodeRequest mFACodeRequest = new MFACodeRequest(mfaUiState.code, str, "Android");
            // Runs in viewModelScope, so the request is cancelled if the view model is cleared
            // first.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(mFACodeRequest, this, null, 17));
        }
    }

    /**
     * Returns the mutable flow rather than stateView, so callers can write the state directly.
     */
    public final MutableStateFlow<MfaUiState> getUiState() {
        return this.stateFlow;
    }

    public final void verifyCode(String str) {
        submitMfaCode(str);
    }

    /** Emits each time the server accepted a code. */
    public final SharedFlow<Object> getVerified() {
        return this.eventsView;
    }

    /** A typed code replaces the state's code and clears its error. */
    public final void onCodeChanged(String code) {
        Object value;
        do {
            value = this.stateFlow.getValue();
        } while (!this.stateFlow.compareAndSet((MfaUiState) value, MfaUiState.copy((MfaUiState) value, code, false, null, false, 10)));
    }

    public final void onVerifyClicked(String hint) {
        submitMfaCode(hint);
    }
}
