/*
 * Extension functions that drive the profile form's view model: field edits, refresh, save, photo
 * upload, and the account and picture loads. Each edit writes one field into uiState through
 * update. The first name, last name, e-mail and phone edits also clear that field's error. Each
 * network call turns a failure into state flags through handleErrors and hands its results to a
 * ProfileUpdateCollector numbered by call: 0 account read, 1 picture URL, 2 save, 3 upload.
 * refresh and save both go through SaveProfileAction, numbered 0 and 1.
 */
package app.profile

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.mediaAPI
import com.github.kittinunf.fuel.core.BlobDataPart
import com.seltalor.r1smobile.api.MediaAPIImpl
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.endpoint.MediaEndpoint
import com.seltalor.r1smobile.model.AccountData
import com.seltalor.r1smobile.model.UploadMediaResponse
import kotlinx.coroutines.flow.Flow
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun ProfileViewModel.refresh() {
    // The flag is raised before SaveProfileAction runs; the error handlers of loadAccount and
    // loadProfilePicture are the shown places that clear it.
    uiState.update { it.copy(isRefreshing = true) }
    SaveProfileAction(this, 0).invoke()
}

fun ProfileViewModel.save() {
    SaveProfileAction(this, 1).invoke()
}

/** Calls [onSaved] each time a saved profile has been read back. */
suspend fun ProfileViewModel.loadProfile(onSaved: () -> Unit) {
    // Suspends for as long as eventsFlow is collected, so onSaved runs once per
    // ProfileLoadedEvent; every other event is passed over.
    eventsFlow.collect { if (it == ProfileLoadedEvent) onSaved() }
}

fun ProfileViewModel.onFirstNameChange(value: String) = uiState.update { it.copy(firstName = value, firstNameError = null) }

fun ProfileViewModel.onLastNameChange(value: String) = uiState.update { it.copy(lastName = value, lastNameError = null) }

fun ProfileViewModel.onEmailChange(value: String) = uiState.update { it.copy(email = value.trim(), emailError = null) }

fun ProfileViewModel.onPhoneChange(value: String) = uiState.update { it.copy(cellPhone = value, phoneError = null) }

/**
 * The address, city, region, ZIP and emergency edits have no error of their own to clear.
 */
fun ProfileViewModel.onAddressLine1Change(value: String) = uiState.update { it.copy(address1 = value) }

fun ProfileViewModel.onAddressLine2Change(value: String) = uiState.update { it.copy(address2 = value) }

/**
 * Edits to the third address line are stored in the country field.
 */
fun ProfileViewModel.onAddressLine3Change(value: String) = uiState.update { it.copy(country = value) }

fun ProfileViewModel.onCityChange(value: String) = uiState.update { it.copy(city = value) }

fun ProfileViewModel.onRegionChange(value: String) = uiState.update { it.copy(state = value) }

fun ProfileViewModel.onZipCodeChange(value: String) = uiState.update { it.copy(zipCode = value) }

fun ProfileViewModel.onEmergencyFirstNameChange(value: String) = uiState.update { it.copy(emergencyFirstName = value) }

fun ProfileViewModel.onEmergencyLastNameChange(value: String) = uiState.update { it.copy(emergencyLastName = value) }

fun ProfileViewModel.onEmergencyPhoneChange(value: String) = uiState.update { it.copy(emergencyPhone = value) }

/** Uploads the picked photo; once stored it shows, and the next save makes it the profile photo. */
fun ProfileViewModel.onPhotoPicked(bitmap: Bitmap) {
    // The uploading flag is raised before the request; handleErrors lowers it on failure.
    uiState.update { it.copy(isUploading = true) }
    // The bitmap is compressed to JPEG at quality 90 in memory, and uploadMedia sends these bytes
    // with their length as the part size.
    val image = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    // Launching in viewModelScope cancels the upload when the view model is cleared.
    viewModelScope.launch {
        mediaAPI.uploadMedia(image)
            .handleErrors { _, _ -> uiState.update { it.copy(isUploading = false) } }
            .collect(ProfileUpdateCollector(this@onPhotoPicked, 3))
    }
}

/** Reads the signed-in account into the form (the view model's load and refresh). */
suspend fun ProfileViewModel.loadAccount() =
    accountAPI.getAccount()
        .handleErrors { _, _ -> uiState.update { it.copy(isLoading = false, isRefreshing = false, error = "Error loading the data") } }
        .collect(ProfileUpdateCollector(this, 0))

/** Reads the URL of the saved profile picture into the form. */
suspend fun ProfileViewModel.loadProfilePicture(profilePictureId: String) =
    mediaAPI.getExternalMedia(profilePictureId)
        .handleErrors { _, _ -> uiState.update { it.copy(isLoading = false, isRefreshing = false) } }
        .collect(ProfileUpdateCollector(this, 1))

/** Saves the edited account; the saved account comes back into the form. */
suspend fun ProfileViewModel.saveAccount(account: AccountData) =
    accountAPI.updateAccount(account)
        .handleErrors { _, _ -> uiState.update { it.copy(isSaving = false, error = "Error updating profile") } }
        .collect(ProfileUpdateCollector(this, 2))

/** Uploads a profile photo (JPEG) as a multipart file; the answer names the stored media. */
fun MediaAPIImpl.uploadMedia(image: ByteArray): Flow<UploadMediaResponse?> =
    requestWithFlow<UploadMediaResponse?>(
        endpoint = MediaEndpoint.UploadMedia,
        dataPart = BlobDataPart(image.inputStream(), "file", "profile.jpg", image.size.toLong(), contentType = "image/jpeg"),
        method = Method.Upload,
        tag = "MediaAPIImpl",
        requestId = "uploadMedia",
    )
