/*
 * Holds the profile screen's state: the loaded account, a media id waiting to be saved, a
 * StateFlow of PassListState for the form, and a SharedFlow of one-shot events.
 * ProfileUpdateCollector and SaveProfileAction write to these public fields directly, while
 * outside readers get read-only views through uiStateFlow and eventsFlow. applyAccountData copies
 * account fields into the form state and is shared by both account branches of the collector.
 */
package app.profile;

import app.campground.SwitchingSuspendLambda;



import androidx.lifecycle.ViewModel;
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

public final class ProfileViewModel extends ViewModel {
    /**
     * Set by the collector's account branches and edited in place by SaveProfileAction before it
     * is sent; null until an account has arrived.
     */
    public AccountData account;
    /**
     * Media id from the last successful upload; SaveProfileAction copies it into the account's
     * profile picture id when it is non-null.
     */
    public String pendingMediaId;
    /**
     * Starts with isLoading true and the other three flags false, photoUrl null, all thirteen text
     * fields "", and the error and field-error slots null.
     */
    public final MutableStateFlow<PassListState> uiState = StateFlowKt.MutableStateFlow(new PassListState(true, false, false, false, null, "", "", "", "", "", "", "", "",
            "", "", "", "", "", null, null, null, null, null));
    /**
     * Read-only view of uiState; writers must go through uiState itself.
     */
    public final StateFlow<PassListState> uiStateFlow = FlowKt.asStateFlow(uiState);
    /**
     * No replay and no extra buffer, so events reach only subscribers active at emit time, and
     * emit suspends until each of them has taken the event.
     */
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow<Object> eventsFlow = FlowKt.asSharedFlow(events);

    /**
     * Starts a coroutine in the viewModelScope at creation; SaveProfileAction's index 0 launches
     * the same lambda kind with the same arguments, so that action repeats this startup work.
     */
    public ProfileViewModel() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new SwitchingSuspendLambda(this, null, 5));
    }

    // Copies the account fields into the UI state, using "" for missing values
    public static final void access$applyAccountData(ProfileViewModel viewModel, AccountData data) {
        // Changes only the thirteen text fields. The loading flags, photoUrl and all error fields
        // come from the current state, so a pending upload or field error is not disturbed.
        MutableStateFlow<PassListState> uiState = viewModel.uiState;
        while (true) {
            Object current = uiState.getValue();
            // The values are read again from data on each retry. A null data, or a null nested
            // object, leaves the matching locals null.
            String firstName = data != null ? data.getFirstName() : null;
            String lastName = data != null ? data.getLastName() : null;
            String email = data != null ? data.getEmail() : null;
            String cellPhone = data != null ? data.getCellPhone() : null;
            // The home address is read again for each field; if getHomeAddress returns null, all
            // six address fields end up "".
            String country = null;
            if (data != null) {
                Address homeAddress = data.getHomeAddress();
                if (homeAddress != null) {
                    country = homeAddress.getCountry();
                }
            }
            String address1 = null;
            if (data != null) {
                Address homeAddress = data.getHomeAddress();
                if (homeAddress != null) {
                    address1 = homeAddress.getAddress1();
                }
            }
            String address2 = null;
            if (data != null) {
                Address homeAddress = data.getHomeAddress();
                if (homeAddress != null) {
                    address2 = homeAddress.getAddress2();
                }
            }
            String city = null;
            if (data != null) {
                Address homeAddress = data.getHomeAddress();
                if (homeAddress != null) {
                    city = homeAddress.getCity();
                }
            }
            String state = null;
            if (data != null) {
                Address homeAddress = data.getHomeAddress();
                if (homeAddress != null) {
                    state = homeAddress.getState();
                }
            }
            String zipCode = null;
            if (data != null) {
                Address homeAddress = data.getHomeAddress();
                if (homeAddress != null) {
                    zipCode = homeAddress.getZipCode();
                }
            }
            // A null emergency contact gives "" for its first name, last name and phone.
            String emergencyFirstName = null;
            if (data != null) {
                EmergencyContact emergencyContact = data.getEmergencyContact();
                if (emergencyContact != null) {
                    emergencyFirstName = emergencyContact.getFirstName();
                }
            }
            String emergencyLastName = null;
            if (data != null) {
                EmergencyContact emergencyContact = data.getEmergencyContact();
                if (emergencyContact != null) {
                    emergencyLastName = emergencyContact.getLastName();
                }
            }
            String emergencyPhone = null;
            if (data != null) {
                EmergencyContact emergencyContact = data.getEmergencyContact();
                if (emergencyContact != null) {
                    emergencyPhone = emergencyContact.getPhone();
                }
            }
            // Each null becomes "" so the form fields always hold non-null strings. For example,
            // data with a null email and no address gives email "" and country through zipCode "".
            // The loop retries if another writer changed the state first.
            if (uiState.compareAndSet((PassListState) current, ((PassListState) current).copy(((PassListState) current).isLoading, ((PassListState) current).isRefreshing, ((PassListState) current).isSaving, ((PassListState) current).isUploading, ((PassListState) current).photoUrl, firstName == null ? "" : firstName, lastName == null ? "" : lastName, email == null ? "" : email, cellPhone == null ? "" : cellPhone, country == null ? "" : country, address1 == null ? "" : address1, address2 == null ? "" : address2, city == null ? "" : city, state == null ? "" : state, zipCode == null ? "" : zipCode, emergencyFirstName == null ? "" : emergencyFirstName, emergencyLastName == null ? "" : emergencyLastName, emergencyPhone == null ? "" : emergencyPhone, ((PassListState) current).error, ((PassListState) current).firstNameError, ((PassListState) current).lastNameError, ((PassListState) current).emailError, ((PassListState) current).phoneError))) {
                break;
            }
        }
    }
}
