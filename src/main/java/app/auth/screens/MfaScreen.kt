/*
 * Draws the MFA code step of a login. The typed code stays in local remembered state. The view
 * model's uiState drives the error line and whether Verify is enabled. Verify hands the code and
 * fingerprint to submitMfaCode.
 */
package app.auth.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R
import login.LoginViewModel

/**
 * The MFA step of a login: the code sent to the account (or, with [backup], a backup code) for the
 * login that [fingerprint] identifies.
 */
@Composable
fun MfaScreen(fingerprint: String, backup: Boolean, viewModel: LoginViewModel, onUseBackup: () -> Unit) {
    // Recomposes the screen on every new uiState value.
    val state by viewModel.uiState.collectAsState()
    // The code lives only in this composition and is not kept in the view model. Because remember
    // has no keys, a change of backup keeps the typed text.
    var code by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        Text(stringResource(if (backup) R.string.mfa_backup_title else R.string.mfa_title), fontSize = 20.sp)
        Spacer(Modifier.height(16.dp))
        OutlinedTextField(
            value = code,
            onValueChange = { code = it },
            label = { Text(stringResource(R.string.mfa_code_hint)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // Any non-null error shows the same invalid-code message, whatever the error holds.
        if (state.error != null) {
            Text(stringResource(R.string.mfa_invalid_code))
        }
        Spacer(Modifier.height(16.dp))
        // Enabled only for a code with a non-whitespace character while no request is loading. For
        // example, "  " keeps it disabled, and a second tap during a request is blocked.
        Button(
            onClick = { viewModel.submitMfaCode(code, fingerprint) },
            enabled = code.isNotBlank() && !state.isLoading,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.mfa_verify))
        }
        // In backup mode the switch is hidden; onUseBackup decides what switching means.
        if (!backup) {
            TextButton(onClick = onUseBackup) { Text(stringResource(R.string.mfa_use_backup)) }
        }
    }
}
