package app.auth;

import Td.H_2;
import Td.I_2;
import Td.N_2;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PhoneFormViewModel extends ViewModel {
    public final MutableStateFlow mutableState = N_2.c(new SignupUiState("", "", "", "", true, false, null, null, null, null, null));
    public final I_2 state = new I_2(this.mutableState);
    public final MutableSharedFlow events = N_2.b(0, 0, 0, 7);
    public final H_2 eventFlow = new H_2(this.events);

    /**
     * Keeps every character Character.isDigit accepts, including non-ASCII digits. "(555)
     * 123-4567" gives "5551234567", and an empty phone gives "".
     */
    public final String getDigitsOnly() {
        String phone = ((SignupUiState) this.mutableState.getValue()).phone;
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i != phone.length(); ++i) {
            char chr = phone.charAt(i);
            if (Character.isDigit(chr)) {
                builder.append(chr);
            }
        }

        return builder.toString();
    }
}
