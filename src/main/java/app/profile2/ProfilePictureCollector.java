/*
 * A flow collector bound to a ProfileViewModel that turns emitted items into toolbar states, with
 * kind choosing the item type. Any kind other than 0 takes account data. If the data has a picture
 * id, it fetches that media as a flow, wraps it with an error handler, and collects it with a
 * kind-0 collector on the same view model. Kind 0 takes the media response and stores its URL as
 * the profile image with the flag false. Every write to uiState goes through a compare-and-set
 * retry loop.
 */
package app.profile2;

import com.seltalor.r1smobile.api.MediaAPIKt;
import com.seltalor.r1smobile.api.base.ExtensionsKt;
import com.seltalor.r1smobile.model.AccountData;
import com.seltalor.r1smobile.model.ExternalMediaResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ProfilePictureCollector implements FlowCollector {
    // 0 collects the picture media, any other value collects the account data
    public final int kind;
    public final ProfileViewModel viewModel;

    public ProfilePictureCollector(ProfileViewModel profileViewModel, int kind) {
        this.kind = kind;
        this.viewModel = profileViewModel;
    }

    @Override // FlowCollector
    public final Object emit(Object item, Continuation continuation) {
        Object result;
        switch (this.kind) {
            case 0:
                ExternalMediaResponse externalMediaResponse = (ExternalMediaResponse) item;
                // Prefers the x2 URL and falls back to the plain URL. A null response or two null
                // URLs leave pictureUrl null, which clears the stored image.
                String pictureUrl = externalMediaResponse != null ? externalMediaResponse.getUrlX2() : null;
                if (pictureUrl == null) {
                    pictureUrl = externalMediaResponse != null ? externalMediaResponse.getUrl() : null;
                }
                MutableStateFlow mutableStateFlow = this.viewModel.uiState;
                Object value;
                do {
                    value = mutableStateFlow.getValue();
                    ((HomeToolbarState) value).getClass();
                } while (!mutableStateFlow.compareAndSet(value, new HomeToolbarState(pictureUrl, false)));
                return Unit.INSTANCE;
            default:
                AccountData accountData = (AccountData) item;
                String profilePictureId = accountData != null ? accountData.getProfilePictureId() : null;
                ProfileViewModel profileViewModel = this.viewModel;
                // A null account, a null id and an empty id all take this branch: the stored image
                // URL is kept and only the flag is cleared.
                if (profilePictureId == null || profilePictureId.length() == 0) {
                    HomeToolbarState currentState;
                    do {
                        currentState = profileViewModel.uiState.getValue();
                    } while (!profileViewModel.uiState.compareAndSet(currentState, currentState.copy(currentState.getProfileImageUrl(), false)));
                } else {
                    // Errors from the media request go to FixedTopBarErrorHandler, and only
                    // successful items reach the kind-0 collector below.
                    Flow handleErrors = ExtensionsKt.handleErrors(MediaAPIKt.getMediaAPI().getExternalMedia(profilePictureId), new FixedTopBarErrorHandler(profileViewModel, 1));
                    ProfilePictureCollector profilePictureCollector = new ProfilePictureCollector(profileViewModel, 0);
                    result = handleErrors.collect(profilePictureCollector, continuation);
                    // collect returns COROUTINE_SUSPENDED when it suspends. That marker must be
                    // passed back unchanged so the caller suspends too; any other result means
                    // collection ended and becomes Unit.
                    if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = Unit.INSTANCE;
                    }
                    return result;
                }
                result = Unit.INSTANCE;
                return result;
        }
    }
}
