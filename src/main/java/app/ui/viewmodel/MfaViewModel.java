package app.ui.viewmodel;

import Qd.z_2;

import Td.H_2;
import Td.I_2;
import Td.M_2;
import Td.N_2;
import Td.X;

import androidx.lifecycle.V_2;
import androidx.lifecycle.ViewModel;

import com.seltalor.r1smobile.model.MFACodeRequest;
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper;

import app.cyravia.SuspendTask;

public final class MfaViewModel extends ViewModel {
    /**
     * Must stay above eventsView, which reads this field during initialization.
     */
    public final M_2 events = N_2.b(0, 0, 0, 7);
    public final H_2 eventsView = new H_2(this.events);
    public final X stateFlow;
    public final I_2 stateView;

    public MfaViewModel() {
        MfaUiState mfaUiState = new MfaUiState("", false, null, false);
        X c = N_2.c(mfaUiState);
        this.stateFlow = c;
        this.stateView = new I_2(c);
        PreferenceHelper preferenceHelper = new PreferenceHelper(null, 1, null);
        // first MFA visit: flag it in the state once, then clear the preference
        if (preferenceHelper.isMFAFirstTime()) {
            Object value;
            // Re-reads the current value on every pass and repeats until j returns true, so
            // concurrent updates are not lost.
            do {
                value = this.stateFlow.getValue();
            } while (!this.stateFlow.j(value, MfaUiState.copy((MfaUiState) value, null, false, null, true, 7)));
            preferenceHelper.setMFAFirstTime(false);
        }
    }

    public final void submitMfaCode(String str) {
        Object value;
        X mutableStateFlow = this.stateFlow;
        // Snapshot of the state; its code is what gets sent.
        MfaUiState mfaUiState = (MfaUiState) mutableStateFlow.getValue();
        // Any length other than exactly 6 does nothing: no state change and no request.
        if (mfaUiState.code.length() == 6) {
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.j(value, MfaUiState.copy((MfaUiState) value, null, true, null, false, 9)));
            // str goes into the request alongside the snapshot code.
            MFACodeRequest mFACodeRequest = new MFACodeRequest(mfaUiState.code, str, null, 4, null);
            z_2.u(V_2.h(this), null, 0, new SuspendTask(mFACodeRequest, this, null, 17), 3);
        }
    }
}
