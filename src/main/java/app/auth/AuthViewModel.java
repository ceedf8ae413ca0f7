package app.auth;

import D1.z_2;

import Td.H_2;
import Td.I_2;
import Td.N_2;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The handlers in this package replace mutableState through compare-and-set loops and emit one-off
 * events into events.
 */
public final class AuthViewModel extends ViewModel {
    public final MutableStateFlow mutableState = N_2.c(new PinValidationUiState(new z_2(6, 0L, ""), false, null, false, false));
    public final I_2 state = new I_2(this.mutableState);
    public final MutableSharedFlow events = N_2.b(0, 0, 0, 7);
    public final H_2 eventFlow = new H_2(this.events);
}
