package app.account.callbacks

import app.actions.UiCallback
import app.actions3.ConfigurationViewModel
import app.compose.ComposeActionLambda
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import kotlinx.coroutines.flow.update

/**
 * ConfigurationViewModel.refresh's block: reads the signed-in account into the account screen's
 * state (ComposeActionLambda kind 1), or its error (UiCallback kind 7); signed out, the menu shows
 * without an account.
 */
suspend fun loadMyAccount(viewModel: ConfigurationViewModel) {
    accountAPI.getAccount().handleErrors(UiCallback(viewModel, 7)).collect { account ->
        if (account?.accountId == null) viewModel.configState.update { it.copy(isLoading = false, accountId = null) }
        else ComposeActionLambda(viewModel, viewModel.joinAndTrim(account.firstName, account.lastName), account.accountId, 1).invoke(null, null)
    }
}
