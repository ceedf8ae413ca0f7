/*
 * Keeps the password form state in a StateFlow seeded with empty fields, a default validation, a
 * false flag and a null value, and exposes a SharedFlow for one-off events. The static validate
 * method scans a password once and reports which of its rules the password meets.
 */
package app.password;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PasswordViewModel extends ViewModel {
    public final MutableStateFlow<PasswordUiState> mutableState;
    public final StateFlow<PasswordUiState> state;
    public final MutableSharedFlow<Object> mutableEvents;
    public final SharedFlow<Object> events;

    public PasswordViewModel() {
        MutableStateFlow<PasswordUiState> mutableState = StateFlowKt.MutableStateFlow(
                new PasswordUiState("", "", "", new PasswordValidation(), false, null));
        this.mutableState = mutableState;
        // The read-only views wrap the mutable flows, so outside code can observe state and events
        // but cannot emit through them.
        this.state = FlowKt.asStateFlow(mutableState);
        // With no replay and no extra buffer, emit suspends until every current subscriber has the
        // value. With no subscribers the value is dropped, and later subscribers never see earlier
        // events.
        MutableSharedFlow<Object> mutableEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.mutableEvents = mutableEvents;
        this.events = FlowKt.asSharedFlow(mutableEvents);
    }

    // Checks minimum length, digit, lowercase and uppercase presence, and that the confirmation matches.
    public static PasswordValidation validate(String password, String confirmation) {
        boolean hasDigit = false;
        boolean hasLowercase = false;
        boolean hasUppercase = false;
        boolean hasSpecialChar = false;
        // Each flag only ever turns from false to true, so one matching character anywhere is
        // enough. Example: "abc1" sets the digit and lowercase flags but not uppercase.
        for (char ch : password.toCharArray()) {
            hasDigit = (Character.isDigit(ch) || hasDigit);

            hasLowercase = ((Character.isLetter(ch) && Character.isLowerCase(ch))) || hasLowercase;

            hasUppercase = ((Character.isLetter(ch) && Character.isUpperCase(ch))) || hasUppercase;

            // Any character that is neither a letter nor a digit counts as special, including
            // spaces and punctuation.
            hasSpecialChar = !Character.isLetterOrDigit(ch) || hasSpecialChar;
        }
        // Length is counted in UTF-16 chars and must be 8 or more. The confirmation only counts as
        // matching when the password is non-empty, so two empty fields do not pass.
        return new PasswordValidation(
                password.length() >= 8,
                hasDigit,
                hasLowercase,
                hasUppercase,
                password.equals(confirmation) && password.length() > 0,
                hasSpecialChar
        );
    }
}
