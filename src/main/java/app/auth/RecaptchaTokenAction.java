/*
 * Runs the sign-up step on AuthViewModel state. It sets the second copy flag and clears the error
 * and the resend flag, then asks the token API for a sign-up token using the activity. Failure
 * goes to PinSubmitAction kind 1, which writes "Error getting token."
 */
package app.auth;

import android.app.Activity;

import com.seltalor.r1smobile.api.RecaptchaAPIImpl;
import com.seltalor.r1smobile.api.RecaptchaAPIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Starts sign-up by updating the state, then requesting a sign-up token. On success the captured
 * form values go to SignUpWithTokenCallback.
 */
public final class RecaptchaTokenAction implements Function0 {
    public final AuthViewModel viewModel;
    public final Activity act;
    public final String email, first, last, pass;
    public final boolean newsletter;

    /**
     * The argument order is email, password, first, last, newsletter, but SignUpWithTokenCallback
     * takes first, last, email, password, newsletter. Mixing up positions here swaps form fields
     * without any type error.
     */
    public RecaptchaTokenAction(AuthViewModel viewModel, Activity activity, String em, String pw, String fst, String lst, boolean nws) {
        this.viewModel = viewModel;
        this.act = activity;
        this.email = em;
        this.pass = pw;
        this.first = fst;
        this.last = lst;
        this.newsletter = nws;
    }

    @Override
    public final Object invoke() {
        AuthViewModel viewModel = this.viewModel;
        MutableStateFlow state = viewModel.mutableState;
        Object value;
        // Done before the request, so an earlier error and resend success are already cleared when
        // either callback runs.
        while (!state.compareAndSet(value = state.getValue(), ((PinValidationUiState) value).copy(((PinValidationUiState) value).getCode(), true, null, false, ((PinValidationUiState) value).getShowInvalidCodeError()))) {}
        RecaptchaAPIImpl recaptchaAPI = RecaptchaAPIKt.getRecaptchaAPI();
        SignUpWithTokenCallback handler = new SignUpWithTokenCallback(this.first, this.last, this.email, this.pass, this.newsletter, viewModel);
        PinSubmitAction onError = new PinSubmitAction(viewModel, 1);
        recaptchaAPI.getSignUpToken(this.act, handler, onError);
        return Unit.INSTANCE;
    }
}
