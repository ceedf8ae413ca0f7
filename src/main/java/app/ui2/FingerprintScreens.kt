/*
 * Builds a login-and-fingerprint settings screen in Compose. The stateful entry collects
 * LoginViewModel state, loads saved credentials, checks biometric availability for the hosting
 * activity and turns each navigation event into a route. It hands the state and view-model
 * callbacks to a stateless content composable, which draws an optional error banner, email and
 * password fields, a submit button, a footer link and an optional fingerprint switch.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose2.AlertLevel
import login.LoginUiState
import login.LoginViewModel
import app.search.ui2.EmailTextField
import app.search.ui2.LabeledSwitch
import app.search.ui2.PasswordTextField
import app.theme.LocalDimens
import app.theme.LocalR1SColors
import app.theme.defaultDimens
import app.ui.compose3.CardComposable
import app.ui.scroll.rememberScrollbarState
import app.ui.scroll.verticalScrollbar
import com.seltalor.r1smobile.R
import login.LoginError

/**
 * The view model defaults to the one scoped to the current owner, so tests or previews can pass
 * their own.
 */
@Composable
public fun FingerprintSettingsScreen(
    onBack: () -> Unit,
    onForward: () -> Unit,
    onRoute: (String) -> Unit,
    viewBinding: () -> String?,
    viewModel: LoginViewModel = viewModel()
) {
    val context = LocalContext.current
    // Null when the context is not a FragmentActivity; that null is still passed on to the
    // biometric calls below.
    val activity = context as? FragmentActivity
    val state by viewModel.uiState.collectAsState()

    // Keyed on the activity, so credentials are reloaded and availability rechecked only when the
    // activity instance changes, not on each recomposition.
    LaunchedEffect(activity) {
        viewModel.loadSavedCredentials()
        viewModel.evaluateBiometricAvailability(activity)
    }

    // Collects for as long as this composable stays in the composition; each event routes to the
    // string from viewBinding, or "LANDING" when it returns null.
    LaunchedEffect(Unit) {
        viewModel.navigateEvent.collect {
            onRoute(viewBinding() ?: "LANDING")
        }
    }

    // The unlock request skips the view model and goes straight to onForward.
    FingerprintSettingsContent(
        state = state,
        onBack = onBack,
        onEmailChanged = viewModel::onEmailChanged,
        onPasswordChanged = viewModel::onPasswordChanged,
        onToggleBiometric = { viewModel.onToggleBiometric(activity) },
        onRequestUnlock = onForward,
        onBiometricEnabledChange = viewModel::onBiometricEnabledChange
    )
}

/**
 * Holds no business state, so it can be previewed or tested with a fixed LoginUiState.
 */
@Composable
public fun FingerprintSettingsContent(
    state: LoginUiState,
    onBack: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onToggleBiometric: () -> Unit,
    onRequestUnlock: () -> Unit,
    onBiometricEnabledChange: (Boolean) -> Unit
) {
    // Falls back to the default dimensions when no provider sets LocalDimens.
    val dimens = LocalDimens.current ?: defaultDimens()
    val spacingMedium = dimens.spacingMedium
    val spacingLarge = dimens.spacingLarge
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requesters survive recomposition and stay linked to their fields.
    val emailFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalR1SColors.current.surface, RectangleShape)
    ) {
        CardComposable(
            title = stringResource(R.string.hint),
            onBack = onBack
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = dimens.horizontalPadding)
                .verticalScrollbar(rememberScrollbarState())
        ) {
            // Shown only while state.error is set; the when is used as a value, so its three
            // branches must cover every LoginError.
            state.error?.let { error ->
                Spacer(modifier = Modifier.height(16.dp))

                val errorText = when (error) {
                    LoginError.PasscodeError -> stringResource(R.string.passcode_error)
                    LoginError.FingerprintError -> stringResource(R.string.fingerprint_error)
                    LoginError.UnknownError -> stringResource(R.string.unknown_error)
                }

                StatusBanner(
                    text = errorText,
                    level = AlertLevel.ERROR
                )
            }

            Spacer(modifier = Modifier.height(spacingLarge))

            // The Next IME action moves focus to the password field.
            EmailTextField(
                label = stringResource(R.string.username_hint),
                value = state.email,
                onValueChange = onEmailChanged,
                placeholder = stringResource(R.string.username_hint),
                enabled = true,
                error = state.emailError,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
                onImeAction = { passwordFocusRequester.requestFocus() },
                focusRequester = emailFocusRequester
            )

            Spacer(modifier = Modifier.height(spacingMedium))

            // The Done-style IME action hides the keyboard and then fires the same callback as the
            // button.
            PasswordTextField(
                label = stringResource(R.string.password_hint),
                value = state.password,
                onValueChange = onPasswordChanged,
                placeholder = stringResource(R.string.password_hint),
                isPasswordVisible = false,
                onImeAction = {
                    keyboardController?.hide()
                    onToggleBiometric()
                },
                focusRequester = passwordFocusRequester,
                labelSpacing = 0f
            )

            Spacer(modifier = Modifier.height(25.dp))

            // Enabled only with a non-blank email and password and no email error; e.g. password "
            // " is blank, so the button stays disabled.
            PrimaryButton(
                text = stringResource(R.string.hint),
                onClick = onToggleBiometric,
                enabled = !state.email.isBlank() && !state.password.isBlank() && state.emailError == null,
                isLoading = state.isLoading
            )

            Spacer(modifier = Modifier.height(15.dp))

            // Clickable is applied before padding, so the padded area is part of the touch target.
            Text(
                text = stringResource(R.string.footer),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable(onClick = onRequestUnlock)
                    .padding(spacingLarge),
                color = LocalR1SColors.current.text01,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            )

            // The switch and its spacer appear only when the state offers the biometric option.
            if (state.showBiometricOption) {
                Spacer(modifier = Modifier.height(spacingMedium))
                LabeledSwitch(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onCheckedChange = onBiometricEnabledChange,
                    label = "Enable Fingerprint",
                    checked = state.biometricEnabled
                )
            }
        }
    }

    // Put the cursor in the email field when the screen opens
    LaunchedEffect(Unit) {
        // Keyed on Unit, so focus is requested once on entry, not again on recomposition.
        emailFocusRequester.requestFocus()
    }
}
