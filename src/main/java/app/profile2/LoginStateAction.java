/*
 * A no-argument callback bound to a ProfileViewModel, where the kind field picks one of two jobs.
 * Kind 0 asks the account API whether the user is logged in and rewrites the view model's uiState
 * to match. When logged in, it also launches a coroutine in the view model's scope. Any other kind
 * hands a suspend task to launchEvent. Both paths return Unit.
 */
package app.profile2;

import androidx.lifecycle.ViewModelKt;

import app.campground2.SuspendTask;

import app.coroutines3.ResumableAction;

import com.seltalor.r1smobile.api.AccountAPIKt;
import com.seltalor.r1smobile.utilities.ExtensionsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class LoginStateAction implements Function0 {
    /** The profile tab's resume event: check the login state again. */
    public static final Object CheckLoginFromStart = "CheckLoginFromStart";

    // 0 refreshes the toolbar for the login state, any other value launches the event task
    public final int kind;
    public final ProfileViewModel viewModel;

    public LoginStateAction(ProfileViewModel profileViewModel, int kind) {
        this.kind = kind;
        this.viewModel = profileViewModel;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ProfileViewModel profileViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow = profileViewModel.uiState;
                if (!AccountAPIKt.getAccountAPI().isLogged()) {
                    Object value;
                    // Compare-and-set loop: if another writer changes uiState between the read and
                    // the write, the set fails and the loop re-reads, so no concurrent update is
                    // lost.
                    do {
                        value = mutableStateFlow.getValue();
                        ((HomeToolbarState) value).getClass();
                    } while (!mutableStateFlow.compareAndSet(value, new HomeToolbarState(null, false)));
                    break;
                } else {
                    Object value;
                    do {
                        value = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value, ((HomeToolbarState) value).copy(((HomeToolbarState) value).getProfileImageUrl(), true)));
                    // Launched only after the state write, and tied to the view model's scope, so
                    // the coroutine is cancelled with the view model.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (Function2) new ResumableAction(profileViewModel, null, 7));
                    break;
                }
            default:
                ProfileViewModel profileModel = this.viewModel;
                profileModel.getClass();
                // The task is handed to launchEvent rather than run inline, so invoke returns at
                // once.
                ExtensionsKt.launchEvent(profileModel, new SuspendTask(profileModel, null, 4));
                break;
        }
        return Unit.INSTANCE;
    }
}
