/*
 * A Compose screen for setting a new account's password. It reads SetPasswordViewModel's state and
 * shows two masked fields, a checklist of the rules, any error or success message, and either a
 * submit button or a spinner. Events from the view model go to a ResultCollector holding
 * onPasswordSet. The submit button hands the confirmation code and two localized messages to an
 * ActionDispatcher.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions.ActionDispatcher
import app.actions.ResultCollector
import app.actions.SetPasswordViewModel
import com.seltalor.r1smobile.R

object ReservationScreens {
    /**
     * Sets the password of a new account from the e-mailed link ([confirmationCode] is its token):
     * two password fields checked against the rules, then the request; [onPasswordSet] runs once the
     * password is stored, [onBack] leaves the screen.
     */
    @Composable
    fun SetPasswordScreen(
        confirmationCode: String?,
        onBack: () -> Unit,
        onPasswordSet: () -> Unit,
        modifier: Modifier? = null,
    ) {
        // viewModel() scopes the view model to the nearest ViewModelStoreOwner, so the same
        // instance survives recomposition and configuration changes.
        val viewModel: SetPasswordViewModel = viewModel()
        val state by viewModel.uiState.collectAsState()
        // Keyed on the view model, the collection starts once, restarts only if the instance
        // changes, and stops when the screen leaves composition.
        LaunchedEffect(viewModel) { viewModel.events.collect(ResultCollector(onPasswordSet, 0)) }
        // The strings are read during composition because stringResource can't be called from the
        // click lambda; the dispatcher receives them as plain text.
        val rulesError = stringResource(R.string.set_password_rules_error)
        val successMessage = stringResource(R.string.set_password_done)
        // A null modifier falls back to a fresh Modifier.
        Column(
            (modifier ?: Modifier).fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.set_password_back)) }
            Text(stringResource(R.string.set_password_title))
            OutlinedTextField(
                value = state.password1,
                onValueChange = { viewModel.onPassword1Change(it) },
                label = { Text(stringResource(R.string.set_password_new)) },
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = state.password2,
                onValueChange = { viewModel.onPassword2Change(it) },
                label = { Text(stringResource(R.string.set_password_confirm)) },
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth(),
            )
            // Each rule line shows a flag from the view model's state; the screen does no password
            // checking of its own.
            Rule(state.hasMinLength, R.string.set_password_rule_length)
            Rule(state.hasUppercase, R.string.set_password_rule_upper)
            Rule(state.hasLowercase, R.string.set_password_rule_lower)
            Rule(state.hasNumber, R.string.set_password_rule_number)
            Rule(state.passwordsMatch, R.string.set_password_rule_match)
            state.errorMessage?.let { Text(it) }
            state.successMessage?.let { Text(it) }
            // While loading, the spinner replaces the button, so a second submit can't be tapped.
            if (state.isLoading) {
                CircularProgressIndicator()
            } else {
                Button(
                    onClick = { ActionDispatcher(viewModel, confirmationCode, rulesError, successMessage, 0).invoke() },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.set_password_submit)) }
            }
        }
    }

    @Composable
    private fun Rule(met: Boolean, text: Int) {
        // A met rule gets a check mark and an unmet one a bullet, for example "✓ " followed by the
        // length rule's text.
        Text((if (met) "✓ " else "• ") + stringResource(text))
    }
}
