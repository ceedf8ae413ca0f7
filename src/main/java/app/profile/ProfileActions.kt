package app.profile

import kotlinx.coroutines.flow.update

fun ProfileViewModel.refresh() {
    uiState.update { it.copy(isRefreshing = true) }
    SaveProfileAction(this, 0).invoke()
}

fun ProfileViewModel.save() {
    SaveProfileAction(this, 1).invoke()
}

/** Calls [onSaved] each time a saved profile has been read back. */
suspend fun ProfileViewModel.loadProfile(onSaved: () -> Unit) {
    eventsFlow.collect { if (it == ProfileLoadedEvent) onSaved() }
}

fun ProfileViewModel.onFirstNameChange(value: String) = uiState.update { it.copy(firstName = value, firstNameError = null) }

fun ProfileViewModel.onLastNameChange(value: String) = uiState.update { it.copy(lastName = value, lastNameError = null) }

fun ProfileViewModel.onEmailChange(value: String) = uiState.update { it.copy(email = value.trim(), emailError = null) }

fun ProfileViewModel.onPhoneChange(value: String) = uiState.update { it.copy(cellPhone = value, phoneError = null) }

fun ProfileViewModel.onAddressLine1Change(value: String) = uiState.update { it.copy(address1 = value) }

fun ProfileViewModel.onAddressLine2Change(value: String) = uiState.update { it.copy(address2 = value) }

fun ProfileViewModel.onAddressLine3Change(value: String) = uiState.update { it.copy(country = value) }

fun ProfileViewModel.onCityChange(value: String) = uiState.update { it.copy(city = value) }

fun ProfileViewModel.onRegionChange(value: String) = uiState.update { it.copy(state = value) }

fun ProfileViewModel.onZipCodeChange(value: String) = uiState.update { it.copy(zipCode = value) }

fun ProfileViewModel.onEmergencyFirstNameChange(value: String) = uiState.update { it.copy(emergencyFirstName = value) }

fun ProfileViewModel.onEmergencyLastNameChange(value: String) = uiState.update { it.copy(emergencyLastName = value) }

fun ProfileViewModel.onEmergencyPhoneChange(value: String) = uiState.update { it.copy(emergencyPhone = value) }
