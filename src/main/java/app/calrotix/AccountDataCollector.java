/*
 * Collects flow values into the JalmeRelViewModel it was built with, and the type given at
 * construction picks the branch. Type 0 takes account data and copies its id, email and name into
 * the view model's fields. Any other type takes a create response, clears two flags in the view
 * model's UI state, and then emits CellState on its event channel.
 */
package app.calrotix;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.seltalor.r1smobile.model.AccountData;
import com.seltalor.r1smobile.model.CreateJalmeRelResponse;

public final class AccountDataCollector implements FlowCollector {

    /**
     * Picks the branch in emit. 0 stores account details, and every other value runs the same
     * update-and-emit path.
     */
    public final int type;

    public final JalmeRelViewModel viewModel;

    public AccountDataCollector(JalmeRelViewModel jalmeRelViewModel, int type) {
        this.type = type;
        this.viewModel = jalmeRelViewModel;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        switch (this.type) {
            case 0:
                AccountData accountData = (AccountData) object;
                // With a null account each field becomes the text "null", because String.valueOf
                // turns a null reference into that string instead of leaving the field null.
                this.viewModel.accountId = String.valueOf(accountData != null ? accountData.getAccountId() : null);
                this.viewModel.accountEmail = String.valueOf(accountData != null ? accountData.getEmail() : null);
                this.viewModel.accountName = String.valueOf(accountData != null ? accountData.getFullName() : null);
                return Unit.INSTANCE;
            case 1:
                CreateJalmeRelResponse createJalmeRelResponse = (CreateJalmeRelResponse) object;
                JalmeRelViewModel jalmeRelViewModel = this.viewModel;
                MutableStateFlow uiState = jalmeRelViewModel.getMutableUiState();
                Object value;
                JalmeRelUiState jalmeRelUiState;
                // Re-reads and retries until compareAndSet succeeds, so an update that lands
                // between the read and the write is not overwritten. The response object itself is
                // never read.
                do {
                    value = uiState.getValue();
                    jalmeRelUiState = (JalmeRelUiState) value;
                } while (!uiState.compareAndSet(value, jalmeRelUiState.copy(false, false)));
                // This emit may suspend. Returning COROUTINE_SUSPENDED passes the suspension up to
                // the caller, and only a completed emit falls through to return Unit.
                Object objEmit = jalmeRelViewModel.getEventChannel().emit(CellState.INSTANCE, continuation);
                if (objEmit == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objEmit;
                }
                break;
            default:
                CreateJalmeRelResponse createJalmeRelResponse2 = (CreateJalmeRelResponse) object;
                JalmeRelViewModel jalmeRelViewModel2 = this.viewModel;
                MutableStateFlow uiState2 = jalmeRelViewModel2.getMutableUiState();
                Object value2;
                JalmeRelUiState jalmeRelUiState2;
                do {
                    value2 = uiState2.getValue();
                    jalmeRelUiState2 = (JalmeRelUiState) value2;
                } while (!uiState2.compareAndSet(value2, jalmeRelUiState2.copy(false, false)));
                Object objEmit2 = jalmeRelViewModel2.getEventChannel().emit(CellState.INSTANCE, continuation);
                if (objEmit2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return objEmit2;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
