/*
 * Shows a ten-character backup code entry screen backed by StateViewModel, with the same flow as
 * the six-digit screen but without auto-submit. TenDigitCodeScreen forwards text changes to
 * onCodeChanged and passes title to onVerifyClicked when the user taps verify or the keyboard's
 * Done action. Each emission from verified calls onVerified. This CodeEntryContent overloads the
 * one in SixDigitCodeScreen.kt, chosen by its MfaBackupUiState parameter and four callbacks, and
 * takes input through a visible CodeInputField instead of hidden digit boxes.
 */
package app.search.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppFontFamily
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.defaultDimens
import app.ui.components.AppTopBar
import app.ui.viewmodel.MfaBackupUiState
import app.ui.viewmodel.StateViewModel
import app.ui2.PrimaryButton
import com.seltalor.r1smobile.R

@Composable
fun TenDigitCodeScreen(
    title: String,
    onNavigateBack: () -> Unit,
    onVerified: () -> Unit,
    viewModel: StateViewModel = viewModel(),
) {
    val state by viewModel.state.collectAsState()

    // Started once per entry into composition; it stays suspended collecting verified and calls
    // onVerified for each emission.
    LaunchedEffect(Unit) {
        viewModel.verified.collect { onVerified() }
    }

    // No onLinkClick is passed, which together with the MfaBackupUiState type selects the
    // four-callback overload below.
    CodeEntryContent(
        state = state,
        onNavigateBack = onNavigateBack,
        onCodeChange = viewModel::onCodeChanged,
        onVerify = { viewModel.onVerifyClicked(title) },
    )
}

@Composable
fun CodeEntryContent(
    state: MfaBackupUiState,
    onNavigateBack: () -> Unit,
    onCodeChange: (String) -> Unit,
    onVerify: () -> Unit,
) {
    // May be null when no software keyboard controller is available; the Done action then skips
    // hiding and still submits.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Kept across recompositions; the info icon opens the dialog, and dismiss or OK closes it.
    val showHelpDialog = remember { mutableStateOf(false) }

    if (showHelpDialog.value) {
        AlertDialog(
            onDismissRequest = { showHelpDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showHelpDialog.value = false }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text("Backup code") },
            text = { Text("Enter one of your 10-character backup codes.") },
        )
    }

    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
    ) {
        AppTopBar(
            title = stringResource(R.string.backup_code_title),
            onNavigationClick = onNavigateBack,
            actions = {
                IconButton(onClick = { showHelpDialog.value = true }) {
                    Icon(Icons.Default.Info, contentDescription = null)
                }
            },
        )

        // Falls back to the default dimensions when none are provided
        val dimens = LocalDimens.current ?: defaultDimens()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(dimens.paddingScreen),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(dimens.spacingMedium))
            Text(
                text = stringResource(R.string.backup_code_enter_code),
                color = colors.textPrimary,
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily),
            )
            Spacer(Modifier.height(dimens.spacingMedium))

            // A local copy lets the null check smart cast the error to String.
            val error = state.error
            if (error != null) {
                Text(
                    text = error,
                    color = colors.error,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamily),
                )
                Spacer(Modifier.height(dimens.spacingMedium))
            }

            // Code input; the keyboard action hides the keyboard and submits
            val onDone = remember(keyboardController, onVerify) {
                {
                    // The enclosing remember rebuilds this handler only when keyboardController or
                    // onVerify changes, so CodeInputField gets the same lambda across unrelated
                    // recompositions; the keyboard is hidden first, then onVerify runs.
                    keyboardController?.hide()
                    onVerify()
                }
            }
            // Arguments are positional, so their order must match CodeInputField's parameter list;
            // the error flag is true whenever state.error is non-null, and KeyboardType.Text
            // allows letters as well as digits.
            CodeInputField(
                state.code,
                onCodeChange,
                "Enter 10-character code",
                Modifier.fillMaxWidth(),
                state.error != null,
                KeyboardType.Text,
                ImeAction.Done,
                onDone,
                focusRequester,
            )

            Spacer(Modifier.height(32.dp))
            // Enabled only at exactly ten characters, so a nine-character code keeps it disabled.
            // Nothing submits automatically at full length, so this button or Done is needed, and
            // the Done handler calls onVerify at any length.
            PrimaryButton(
                text = stringResource(R.string.two_step_verify_button),
                onClick = onVerify,
                modifier = Modifier.padding(horizontal = 0.dp),
                enabled = state.code.length == 10,
                isLoading = state.isLoading,
            )
        }
    }

    // Runs after the first composition, once CodeInputField has been given focusRequester, and
    // moves focus to the input.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/** Applies the alpha through a clipped graphics layer, or nothing when fully opaque. */
fun Modifier.withAlpha(alpha: Float): Modifier =
    if (alpha == 1.0f) this else graphicsLayer(alpha = alpha, clip = true)
