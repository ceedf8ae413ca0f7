/*
 * Adapts ConfigurationViewModel and MyAccountUiState to the names the account screen reads. The
 * state is an unchecked cast of configFlow, and each property reads one field.
 */
package app.ui2

import app.actions3.ConfigurationViewModel
import app.actions3.MyAccountUiState
import kotlinx.coroutines.flow.StateFlow

// The account screen's reading of its view model and state.
@Suppress("UNCHECKED_CAST")
val ConfigurationViewModel.uiState: StateFlow<MyAccountUiState>
    get() = configFlow as StateFlow<MyAccountUiState>

/**
 * Back only calls refresh() on the view model.
 */
fun ConfigurationViewModel.onBackClick() = refresh()

/**
 * A null account id reads as signed out.
 */
val MyAccountUiState.isSignedIn: Boolean get() = accountId != null
val MyAccountUiState.errorMessage: String? get() = error
val MyAccountUiState.accountName: String get() = userName
val MyAccountUiState.accountDetail: String? get() = accountId
val MyAccountUiState.canReportAccident: Boolean get() = canEdit
