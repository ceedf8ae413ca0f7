/*
 * Zero-argument action that, for a non-blank ticket id, launches an ApiCallCoroutine built from
 * the view model and that id. The coroutine runs in the view model's viewModelScope with the
 * default context and start mode. Both kind values run identical code, so kind does not change the
 * outcome.
 */
package app.coroutines2;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class ShareAction implements Function0 {
    /**
     * Either value leads to the same launch, because both branches of invoke are identical.
     */
    public final int kind;
    public final String ticketId;
    public final ViewTicketViewModel viewModel;

    public ShareAction(ViewTicketViewModel viewModel, String ticketId, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.ticketId = ticketId;
    }

    @Override
    public final Object invoke() {
        String str = this.ticketId;
        Unit unit = Unit.INSTANCE;
        ViewTicketViewModel viewTicketViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                // Nothing is launched when StringsKt.isBlank(ticketId) is true. Unit is returned either
                // way.
                if (!StringsKt.isBlank(str)) {
                    // launch returns at once. The API call runs in viewModelScope and is cancelled
                    // with that scope when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewTicketViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApiCallCoroutine(viewTicketViewModel, str, null, 2));
                }
                break;
            // Identical to case 0, including the final argument 2 given to ApiCallCoroutine.
            default:
                if (!StringsKt.isBlank(str)) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewTicketViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApiCallCoroutine(viewTicketViewModel, str, null, 2));
                }
                break;
        }
        return unit;
    }
}
