package app.profile;

import app.collectors.SuspendBlock;

import Dc.D_2;

import Nd.n_2;

import Qd.z_2;

import Td.M_2;
import Td.X;

import androidx.lifecycle.ViewModelKt;

import com.seltalor.r1smobile.model.AccountData;
import com.seltalor.r1smobile.model.ExternalMediaResponse;
import com.seltalor.r1smobile.model.UploadMediaResponse;

/**
 * Index chooses the item type. Indexes 0 and 2 take AccountData, 1 takes an ExternalMediaResponse,
 * and any other index takes an UploadMediaResponse.
 */
public final class ProfileUpdateCollector implements Td.j {
    public final int index;
    public final ProfileViewModel viewModel;

    public ProfileUpdateCollector(ProfileViewModel profileViewModel, int i) {
        this.index = i;
        this.viewModel = profileViewModel;
    }

    @Override
    public final Object emit(Object item, Hc.d_2 continuation) {
        switch (this.index) {
            case 0: {
                AccountData data = (AccountData) item;
                // The account is stored before the form is filled, so a later save edits this same
                // object. Null data clears it, and a save then reports "Error updating profile".
                this.viewModel.account = data;
                ProfileViewModel.access$applyAccountData(this.viewModel, data);
                String profilePictureId = data != null ? data.getProfilePictureId() : null;
                // A picture request is launched only for a non-null id that fails n_2.M. Otherwise
                // the state is updated here directly.
                if (profilePictureId != null && !n_2.M(profilePictureId)) {
                    z_2.u(ViewModelKt.getViewModelScope(this.viewModel), null, 0,
                            new SuspendBlock(profilePictureId, this.viewModel, null, 19), 3);
                } else {
                    X uiState = this.viewModel.uiState;
                    while (true) {
                        Object current = uiState.getValue();
                        if (uiState.j(current, PassListState.copy$default((PassListState) current, false, false, false,
                                null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, 8388604))) {
                            break;
                        }
                    }
                }
                return D_2.a;
            }
            case 1: {
                ExternalMediaResponse response = (ExternalMediaResponse) item;
                // Prefer the double-resolution URL, falling back to the plain one
                String url;
                // For urlX2 "a" and url "b" the result is "a". For urlX2 null and url "b" it is
                // "b". A null response gives null, and that null is still written to the state.
                if (response == null || (url = response.getUrlX2()) == null) {
                    url = response != null ? response.getUrl() : null;
                }
                X uiState = this.viewModel.uiState;
                while (true) {
                    Object current = uiState.getValue();
                    if (uiState.j(current, PassListState.copy$default((PassListState) current, false, false, false,
                            url, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, 8388588))) {
                        break;
                    }
                }
                return D_2.a;
            }
            case 2: {
                AccountData data = (AccountData) item;
                this.viewModel.account = data;
                ProfileViewModel.access$applyAccountData(this.viewModel, data);
                X uiState = this.viewModel.uiState;
                while (true) {
                    Object current = uiState.getValue();
                    if (uiState.j(current, PassListState.copy$default((PassListState) current, false, false, false,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, 8388603))) {
                        break;
                    }
                }
                // The event goes out only after the state update is accepted, so observers see the
                // applied account. A suspended emit returns the suspension marker to the caller.
                Object result = this.viewModel.events.emit(ProfileLoadedEvent.INSTANCE, continuation);
                if (result != Ic.a_2.COROUTINE_SUSPENDED) {
                    return D_2.a;
                }
                return result;
            }
            default: {
                UploadMediaResponse response = (UploadMediaResponse) item;
                M_2 events = this.viewModel.events;
                X uiState = this.viewModel.uiState;
                String error = response != null ? response.getError() : null;
                // A null or empty error counts as success. A failure leaves pendingMediaId as it
                // was.
                if (error != null && error.length() != 0) {
                    while (true) {
                        Object current = uiState.getValue();
                        if (uiState.j(current, PassListState.copy$default((PassListState) current, false, false, false,
                                null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, 8388599))) {
                            break;
                        }
                    }
                    Object result = events.emit(new ShowErrorEvent("Failed to upload image"), continuation);
                    if (result == Ic.a_2.COROUTINE_SUSPENDED) {
                        return result;
                    }
                } else {
                    ExternalMediaResponse externalMedia = response != null ? response.getExternalMedia() : null;
                    String url;
                    if (externalMedia == null || (url = externalMedia.getUrlX2()) == null) {
                        url = externalMedia != null ? externalMedia.getUrl() : null;
                    }
                    // This is set even when externalMedia is null, which clears any earlier
                    // pending id. A later save then keeps the old picture id.
                    this.viewModel.pendingMediaId = externalMedia != null ? externalMedia.getExternalMediaId() : null;
                    while (true) {
                        Object current = uiState.getValue();
                        if (uiState.j(current, PassListState.copy$default((PassListState) current, false, false, false,
                                url, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, 8388583))) {
                            break;
                        }
                    }
                    // The success event follows the state update, so the new URL is already in the
                    // state when observers react.
                    Object result = events.emit(UploadSucceededEvent.INSTANCE, continuation);
                    if (result == Ic.a_2.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                return D_2.a;
            }
        }
    }
}
