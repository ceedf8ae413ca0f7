package app.password;

import flow.FlowBuilders;
import flow.MutableEventFlow;
import flow.MutableValueFlow;
import flow.ReadonlyEventFlow;
import flow.ReadonlyValueFlow;

import androidx.lifecycle.ViewModel;

/**
 * Password form view model. Form state is a value flow and one-shot events are an event flow. Each
 * read-only flow wraps its mutable flow.
 */
public final class PasswordViewModel extends ViewModel {
    public final MutableValueFlow mutableState;
    public final ReadonlyValueFlow state;
    public final MutableEventFlow mutableEvents;
    public final ReadonlyEventFlow events;

    public PasswordViewModel() {
        // Fields start empty and the flag starts false, so the form holds no accepted input until
        // the user types.
        MutableValueFlow mutableState = FlowBuilders.mutableStateFlow(
                new PasswordUiState("", "", "", new PasswordValidation(), false, null));
        this.mutableState = mutableState;
        this.state = new ReadonlyValueFlow(mutableState);
        MutableEventFlow mutableEvents = FlowBuilders.mutableSharedFlow(0, 0, 0, 7);
        this.mutableEvents = mutableEvents;
        this.events = new ReadonlyEventFlow(mutableEvents);
    }

    // Checks minimum length, digit, lowercase and uppercase presence, and that the confirmation matches.
    public static PasswordValidation validate(String password, String confirmation) {
        boolean hasDigit = false;
        boolean hasLowercase = false;
        boolean hasUppercase = false;
        // The flags only go from false to true, so one pass is enough. An empty password leaves
        // all three false.
        for (char ch : password.toCharArray()) {
            hasDigit = (Character.isDigit(ch) || hasDigit);

            hasLowercase = ((Character.isLetter(ch) && Character.isLowerCase(ch))) || hasLowercase;

            hasUppercase = ((Character.isLetter(ch) && Character.isUpperCase(ch))) || hasUppercase;
        }
        // The confirmation counts only for a non-empty password, so two empty fields do not pass.
        // Length counts UTF-16 chars.
        return new PasswordValidation(
                password.length() >= 8,
                hasDigit,
                hasLowercase,
                hasUppercase,
                password.equals(confirmation) && password.length() > 0
        );
    }
}
