/*
 * Turns the values emitted by the profile's flows into changes to a ProfileViewModel's shared
 * uiState, its account and pendingMediaId fields, and its one-shot events flow. A single emit
 * method serves four kinds of item: account data with an optional picture lookup, a media response
 * that sets the photo URL, refreshed account data that ends saving and announces the load, and an
 * upload result. Each state change reads the current PassListState, builds a copy that differs
 * only in the fields that branch owns, and retries the compare-and-set until no other writer has
 * changed the value in between.
 */
package app.profile;

import app.collectors.SuspendBlock;





import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


import com.seltalor.r1smobile.model.AccountData;
import com.seltalor.r1smobile.model.ExternalMediaResponse;
import com.seltalor.r1smobile.model.UploadMediaResponse;

/**
 * The index is fixed when the instance is created, so each collector always runs the same branch
 * of emit for every item it receives.
 */
public final class ProfileUpdateCollector implements FlowCollector<Object> {
    /**
     * Values 0, 1 and 2 select the matching cases; any other value, negatives included, falls to
     * the upload-result branch.
     */
    public final int index;
    /**
     * The view model whose uiState, events, account and pendingMediaId this collector reads and
     * writes.
     */
    public final ProfileViewModel viewModel;

    public ProfileUpdateCollector(ProfileViewModel profileViewModel, int i) {
        this.index = i;
        this.viewModel = profileViewModel;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        // Returns Unit.INSTANCE once the item is handled, or the COROUTINE_SUSPENDED marker when
        // an events emit suspends, so the calling flow can resume this call later.
        switch (this.index) {
            case 0: {
                AccountData data = (AccountData) item;
                // The same AccountData object is kept on the view model, so SaveProfileAction
                // later edits and sends this instance rather than a copy.
                this.viewModel.account = data;
                ProfileViewModel.access$applyAccountData(this.viewModel, data);
                // A null item is accepted: applyAccountData then blanks the text fields, and the
                // null id takes the else branch below.
                String profilePictureId = data != null ? data.getProfilePictureId() : null;
                // A picture request is launched only for a non-null id that is not blank. Otherwise
                // the state is updated here directly.
                if (profilePictureId != null && !profilePictureId.isBlank()) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new SuspendBlock(profilePictureId, this.viewModel, null, 19));
                } else {
                    // Without a picture to fetch, loading is finished here: the first two copy
                    // arguments clear isLoading and isRefreshing, and every other field is carried
                    // over unchanged.
                    MutableStateFlow<PassListState> uiState = this.viewModel.uiState;
                    // Compare-and-set retry loop: if another coroutine replaced the state between
                    // getValue and compareAndSet, the copy is rebuilt from the newer value so its
                    // changes are not lost.
                    while (true) {
                        Object current = uiState.getValue();
                        if (uiState.compareAndSet((PassListState) current, ((PassListState) current).copy(false, false, ((PassListState) current).isSaving, ((PassListState) current).isUploading, ((PassListState) current).photoUrl, ((PassListState) current).firstName, ((PassListState) current).lastName, ((PassListState) current).email, ((PassListState) current).cellPhone, ((PassListState) current).country, ((PassListState) current).address1, ((PassListState) current).address2, ((PassListState) current).city, ((PassListState) current).state, ((PassListState) current).zipCode, ((PassListState) current).emergencyFirstName, ((PassListState) current).emergencyLastName, ((PassListState) current).emergencyPhone, ((PassListState) current).error, ((PassListState) current).firstNameError, ((PassListState) current).lastNameError, ((PassListState) current).emailError, ((PassListState) current).phoneError))) {
                            break;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ExternalMediaResponse response = (ExternalMediaResponse) item;
                // Prefer the double-resolution URL, falling back to the plain one
                String url;
                // Example: urlX2 null and url "u" gives "u"; a null response leaves url null,
                // which clears photoUrl.
                if (response == null || (url = response.getUrlX2()) == null) {
                    url = response != null ? response.getUrl() : null;
                }
                // Stores the chosen URL as photoUrl and clears isLoading and isRefreshing, so this
                // also ends the loading phase that case 0 left open while the picture lookup ran.
                MutableStateFlow<PassListState> uiState = this.viewModel.uiState;
                while (true) {
                    Object current = uiState.getValue();
                    if (uiState.compareAndSet((PassListState) current, ((PassListState) current).copy(false, false, ((PassListState) current).isSaving, ((PassListState) current).isUploading, url, ((PassListState) current).firstName, ((PassListState) current).lastName, ((PassListState) current).email, ((PassListState) current).cellPhone, ((PassListState) current).country, ((PassListState) current).address1, ((PassListState) current).address2, ((PassListState) current).city, ((PassListState) current).state, ((PassListState) current).zipCode, ((PassListState) current).emergencyFirstName, ((PassListState) current).emergencyLastName, ((PassListState) current).emergencyPhone, ((PassListState) current).error, ((PassListState) current).firstNameError, ((PassListState) current).lastNameError, ((PassListState) current).emailError, ((PassListState) current).phoneError))) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                AccountData data = (AccountData) item;
                // Same account handling as case 0, but with no picture lookup and a different flag
                // cleared.
                this.viewModel.account = data;
                ProfileViewModel.access$applyAccountData(this.viewModel, data);
                MutableStateFlow<PassListState> uiState = this.viewModel.uiState;
                while (true) {
                    Object current = uiState.getValue();
                    // Only isSaving (third argument) is cleared; the loading flags and photoUrl
                    // are left as they are.
                    if (uiState.compareAndSet((PassListState) current, ((PassListState) current).copy(((PassListState) current).isLoading, ((PassListState) current).isRefreshing, false, ((PassListState) current).isUploading, ((PassListState) current).photoUrl, ((PassListState) current).firstName, ((PassListState) current).lastName, ((PassListState) current).email, ((PassListState) current).cellPhone, ((PassListState) current).country, ((PassListState) current).address1, ((PassListState) current).address2, ((PassListState) current).city, ((PassListState) current).state, ((PassListState) current).zipCode, ((PassListState) current).emergencyFirstName, ((PassListState) current).emergencyLastName, ((PassListState) current).emergencyPhone, ((PassListState) current).error, ((PassListState) current).firstNameError, ((PassListState) current).lastNameError, ((PassListState) current).emailError, ((PassListState) current).phoneError))) {
                        break;
                    }
                }
                // The events flow is created with no replay and no buffer, so this emit waits
                // until every current subscriber has taken the event; with no subscriber it
                // returns at once and the event is dropped.
                Object result = this.viewModel.events.emit(ProfileLoadedEvent.INSTANCE, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return result;
            }
            default: {
                UploadMediaResponse response = (UploadMediaResponse) item;
                MutableSharedFlow<Object> events = this.viewModel.events;
                MutableStateFlow<PassListState> uiState = this.viewModel.uiState;
                // Only a non-empty error string counts as failure; a null response or an empty
                // error string takes the success path.
                String error = response != null ? response.getError() : null;
                if (error != null && error.length() != 0) {
                    // On failure isUploading is cleared, but photoUrl and pendingMediaId keep
                    // their earlier values.
                    while (true) {
                        Object current = uiState.getValue();
                        if (uiState.compareAndSet((PassListState) current, ((PassListState) current).copy(((PassListState) current).isLoading, ((PassListState) current).isRefreshing, ((PassListState) current).isSaving, false, ((PassListState) current).photoUrl, ((PassListState) current).firstName, ((PassListState) current).lastName, ((PassListState) current).email, ((PassListState) current).cellPhone, ((PassListState) current).country, ((PassListState) current).address1, ((PassListState) current).address2, ((PassListState) current).city, ((PassListState) current).state, ((PassListState) current).zipCode, ((PassListState) current).emergencyFirstName, ((PassListState) current).emergencyLastName, ((PassListState) current).emergencyPhone, ((PassListState) current).error, ((PassListState) current).firstNameError, ((PassListState) current).lastNameError, ((PassListState) current).emailError, ((PassListState) current).phoneError))) {
                            break;
                        }
                    }
                    // A suspended emit returns the marker at once; otherwise control falls through
                    // to the final Unit return.
                    Object result = events.emit(new ShowErrorEvent("Failed to upload image"), continuation);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                } else {
                    ExternalMediaResponse externalMedia = response != null ? response.getExternalMedia() : null;
                    String url;
                    // Same preference as case 1: the double-resolution URL if present, else the
                    // plain URL, else null.
                    if (externalMedia == null || (url = externalMedia.getUrlX2()) == null) {
                        url = externalMedia != null ? externalMedia.getUrl() : null;
                    }
                    // Always overwrites pendingMediaId, even with null when no external media came
                    // back; SaveProfileAction copies it into the account only when it is non-null.
                    this.viewModel.pendingMediaId = externalMedia != null ? externalMedia.getExternalMediaId() : null;
                    while (true) {
                        Object current = uiState.getValue();
                        // Sets the new photoUrl and clears isUploading in one update, so the UI
                        // never shows the new picture with the upload still running.
                        if (uiState.compareAndSet((PassListState) current, ((PassListState) current).copy(((PassListState) current).isLoading, ((PassListState) current).isRefreshing, ((PassListState) current).isSaving, false, url, ((PassListState) current).firstName, ((PassListState) current).lastName, ((PassListState) current).email, ((PassListState) current).cellPhone, ((PassListState) current).country, ((PassListState) current).address1, ((PassListState) current).address2, ((PassListState) current).city, ((PassListState) current).state, ((PassListState) current).zipCode, ((PassListState) current).emergencyFirstName, ((PassListState) current).emergencyLastName, ((PassListState) current).emergencyPhone, ((PassListState) current).error, ((PassListState) current).firstNameError, ((PassListState) current).lastNameError, ((PassListState) current).emailError, ((PassListState) current).phoneError))) {
                            break;
                        }
                    }
                    // Announced only after the state update, so any subscriber that reads uiState
                    // on this event already sees the new photo.
                    Object result = events.emit(UploadSucceededEvent.INSTANCE, continuation);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
