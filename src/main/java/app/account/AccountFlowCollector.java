/*
 * Turns account flow results into view-model updates and one-shot events for an AccountViewModel.
 * The kind chosen at construction decides how each emitted item is cast and handled. Kind 0
 * announces that a token arrived. Any other kind first clears one flag in the shared state flow,
 * then announces that the account was saved. Both branches write to the view model's shared state
 * and event flows.
 */
package app.account;

import com.seltalor.r1smobile.model.AccountTokenResponse;
import com.seltalor.r1smobile.model.SuccessAccountResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AccountFlowCollector implements FlowCollector {
    /**
     * 0 selects the token branch; every other value selects the success branch, so an item of the
     * wrong type fails its cast.
     */
    public final int kind;
    public final AccountViewModel this$0;

    public AccountFlowCollector(AccountViewModel accountViewModel, int kind) {
        this.kind = kind;
        this.this$0 = accountViewModel;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        switch (kind) {
            case 0:
                AccountTokenResponse accountTokenResponse = (AccountTokenResponse) item;
                AccountViewModel accountViewModel = this.this$0;
                Object emit = accountViewModel.events.emit(TokenReceivedEvent.INSTANCE, continuation);
                // Returning COROUTINE_SUSPENDED unchanged lets the caller suspend. Any other
                // result means the emit has finished, so Unit becomes the collector's result.
                return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
            default:
                SuccessAccountResponse successAccountResponse = (SuccessAccountResponse) item;
                AccountViewModel accountViewModel2 = this.this$0;
                // compareAndSet only swaps when the value is still the one just read, so an update
                // made by another writer in between is not overwritten. The cleared flag is the
                // one validatePassword reads through isResendLoading.
                MutableStateFlow<CheckEmailCodeUiState> validatePassword = accountViewModel2.state;
                CheckEmailCodeUiState value;
                // Retries until the compare-and-set wins; every field is kept except the last flag.
                do {
                    value = validatePassword.getValue();
                } while (!validatePassword.compareAndSet(value, value.copy(value.getVerificationCode(), value.getPassword1(),
                        value.getPassword2(), value.getErrorCode(), value.isLoading(), value.getHasLowercase(),
                        value.getHasUppercase(), value.getHasNumber(), value.getHasMinLength(), value.getPasswordsMatch(), false)));
                // The saved event is sent only after the state change has landed, so anyone
                // reading state when the event arrives already sees the flag false.
                Object emit2 = accountViewModel2.events.emit(AccountSavedEvent.INSTANCE, continuation);
                return emit2 == CoroutineSingletons.COROUTINE_SUSPENDED ? emit2 : Unit.INSTANCE;
        }
    }
}
