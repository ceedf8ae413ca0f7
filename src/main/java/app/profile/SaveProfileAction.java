/*
 * Runs one of two profile actions on a ProfileViewModel, chosen by index. One launches the view
 * model's startup coroutine again. The other validates the current form state and then either
 * reports field errors or writes the form values into the held AccountData and launches a
 * coroutine with that account. Validation and the copy into the account both use one snapshot of
 * uiState taken at the start of the call, and the view model's pendingMediaId is included only
 * when it is set.
 */
package app.profile;

import app.campground.SwitchingSuspendLambda;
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
import com.seltalor.r1smobile.model.Address;
import com.seltalor.r1smobile.model.EmergencyContact;
import com.seltalor.r1smobile.utilities.PhoneNumberTextFormatter;
import com.seltalor.r1smobile.utilities.ValidationsKt;

/**
 * Invoked with no arguments; the index given at construction picks the action each time.
 */
public final class SaveProfileAction implements kotlin.jvm.functions.Function0<Object> {
    /**
     * 0 selects the startup launch; any other value runs validation and save.
     */
    public final int index;
    public final ProfileViewModel viewModel;

    public SaveProfileAction(ProfileViewModel profileViewModel, int i) {
        this.index = i;
        this.viewModel = profileViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Uses the same SwitchingSuspendLambda and index as the ProfileViewModel
                // constructor.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new SwitchingSuspendLambda(this.viewModel, null, 5));
                return Unit.INSTANCE;
            default:
                MutableStateFlow<PassListState> uiState = this.viewModel.uiState;
                // A single snapshot: edits that arrive after this read are neither validated nor
                // saved by this call.
                PassListState currentState = (PassListState) uiState.getValue();
                String firstName = currentState.firstName;
                String cellPhone = currentState.cellPhone;
                String lastName = currentState.lastName;
                String email = currentState.email;
                // All four checks always run, so every failing field gets its own message in one
                // pass instead of stopping at the first.
                boolean hasErrors = false;
                String firstNameError;
                // isBlank treats whitespace-only input as empty. For example, "  " gives "First
                // name is required".
                if (firstName.isBlank()) {
                    firstNameError = "First name is required";
                    hasErrors = true;
                } else {
                    firstNameError = null;
                }
                String lastNameError;
                if (lastName.isBlank()) {
                    lastNameError = "Last name is required";
                    hasErrors = true;
                } else {
                    lastNameError = null;
                }
                String emailError;
                // A blank email is reported as required and never reaches isValidEmail. Only a
                // non-blank address that fails that check gets "Email is not valid".
                if (email.isBlank()) {
                    emailError = "Email is required";
                    hasErrors = true;
                } else if (ValidationsKt.isValidEmail(email)) {
                    emailError = null;
                } else {
                    emailError = "Email is not valid";
                    hasErrors = true;
                }
                String phoneError;
                // The phone is checked only for blankness here; its formatting is applied later,
                // when it is written to the account.
                if (cellPhone.isBlank()) {
                    phoneError = "Phone is required";
                    hasErrors = true;
                } else {
                    phoneError = null;
                }
                // With any error, nothing is written to the account and no coroutine is launched.
                if (hasErrors) {
                    // Show the field errors; retry until the state update is applied
                    while (true) {
                        Object current = uiState.getValue();
                        // Sets the general message and all four field errors at once. A null entry
                        // clears an earlier error for that field, and the loading and saving flags
                        // are left as they are.
                        if (uiState.compareAndSet((PassListState) current, ((PassListState) current).copy(((PassListState) current).isLoading, ((PassListState) current).isRefreshing, ((PassListState) current).isSaving, ((PassListState) current).isUploading, ((PassListState) current).photoUrl, ((PassListState) current).firstName, ((PassListState) current).lastName, ((PassListState) current).email, ((PassListState) current).cellPhone, ((PassListState) current).country, ((PassListState) current).address1, ((PassListState) current).address2, ((PassListState) current).city, ((PassListState) current).state, ((PassListState) current).zipCode, ((PassListState) current).emergencyFirstName, ((PassListState) current).emergencyLastName, ((PassListState) current).emergencyPhone, "Please fix the issues to save", firstNameError, lastNameError, emailError, phoneError))) {
                            break;
                        }
                    }
                } else {
                    // Save to AccountData
                    AccountData account = this.viewModel.account;
                    // The held account is changed in place. The object the collector stored is the
                    // one passed to the launched coroutine.
                    if (account != null) {
                        account.setFirstName(currentState.firstName);
                        account.setLastName(lastName);
                        account.setEmail(email);
                        PhoneNumberTextFormatter.Companion companion = PhoneNumberTextFormatter.Companion;
                        // The cell phone is stored as returned by the formatter companion's
                        // getValue, not as typed; the emergency phone below goes through the same
                        // call.
                        account.setCellPhone(companion.getValue(cellPhone));
                        Address homeAddress = account.getHomeAddress();
                        // Address fields are written only when the account already has a home
                        // address; none is created, so with no address these six form values are
                        // not saved.
                        if (homeAddress != null) {
                            homeAddress.setCountry(currentState.country);
                        }
                        Address homeAddress2 = account.getHomeAddress();
                        if (homeAddress2 != null) {
                            homeAddress2.setAddress1(currentState.address1);
                        }
                        Address homeAddress3 = account.getHomeAddress();
                        if (homeAddress3 != null) {
                            homeAddress3.setAddress2(currentState.address2);
                        }
                        Address homeAddress4 = account.getHomeAddress();
                        if (homeAddress4 != null) {
                            homeAddress4.setCity(currentState.city);
                        }
                        Address homeAddress5 = account.getHomeAddress();
                        if (homeAddress5 != null) {
                            homeAddress5.setState(currentState.state);
                        }
                        Address homeAddress6 = account.getHomeAddress();
                        if (homeAddress6 != null) {
                            homeAddress6.setZipCode(currentState.zipCode);
                        }
                        // The same rule holds for the emergency contact: its three fields are
                        // saved only if the account already has one.
                        EmergencyContact emergencyContact = account.getEmergencyContact();
                        if (emergencyContact != null) {
                            emergencyContact.setFirstName(currentState.emergencyFirstName);
                        }
                        EmergencyContact emergencyContact2 = account.getEmergencyContact();
                        if (emergencyContact2 != null) {
                            emergencyContact2.setLastName(currentState.emergencyLastName);
                        }
                        EmergencyContact emergencyContact3 = account.getEmergencyContact();
                        if (emergencyContact3 != null) {
                            emergencyContact3.setPhone(companion.getValue(currentState.emergencyPhone));
                        }
                        // The picture id is replaced only when an upload has left a pending media
                        // id; otherwise the account keeps its current id.
                        String pendingMediaId = this.viewModel.pendingMediaId;
                        if (pendingMediaId != null) {
                            account.setProfilePictureId(pendingMediaId);
                        }
                    } else {
                        account = null;
                    }
                    // No account has been loaded yet, so only the general error message is set and
                    // nothing is sent.
                    if (account == null) {
                        while (true) {
                            Object current = uiState.getValue();
                            if (uiState.compareAndSet((PassListState) current, ((PassListState) current).copy(((PassListState) current).isLoading, ((PassListState) current).isRefreshing, ((PassListState) current).isSaving, ((PassListState) current).isUploading, ((PassListState) current).photoUrl, ((PassListState) current).firstName, ((PassListState) current).lastName, ((PassListState) current).email, ((PassListState) current).cellPhone, ((PassListState) current).country, ((PassListState) current).address1, ((PassListState) current).address2, ((PassListState) current).city, ((PassListState) current).state, ((PassListState) current).zipCode, ((PassListState) current).emergencyFirstName, ((PassListState) current).emergencyLastName, ((PassListState) current).emergencyPhone, "Error updating profile", ((PassListState) current).firstNameError, ((PassListState) current).lastNameError, ((PassListState) current).emailError, ((PassListState) current).phoneError))) {
                                break;
                            }
                        }
                    } else {
                        // The edited account is handed to a SuspendBlock with index 20. isSaving
                        // is not changed here; the collector's case 2 is the branch that clears
                        // it.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new SuspendBlock(this.viewModel, account, null, 20));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
