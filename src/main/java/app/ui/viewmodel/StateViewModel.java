package app.ui.viewmodel;

import Td.H_2;
import Td.I_2;
import Td.M_2;
import Td.N_2;
import Td.X;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    /**
     * Must stay above eventsView, which reads this field during initialization.
     */
    public final M_2 events = N_2.b(0, 0, 0, 7);

    public final H_2 eventsView = new H_2(this.events);
    public final X stateFlow;
    public final I_2 stateView;

    public StateViewModel() {
        // Starts from an empty string, null and false.
        MfaBackupUiState mfaBackupUiState = new MfaBackupUiState("", null, false);
        X c = N_2.c(mfaBackupUiState);
        this.stateFlow = c;
        this.stateView = new I_2(c);
    }
}
