/*
 * Builds the sign-up form that collects first name, last name, email and phone, plus a
 * text-message opt-in switch. PhoneNumberScreen reads the view model's state flow and starts
 * SuspendWorker once with the view model and navigation lambda. It then hands that state and
 * view-model method references to PhoneNumberContent, which never touches the view model itself.
 * Inside the content, four remembered focus requesters chain the fields so each field's
 * next-action lambda focuses the one below. The phone field's action hides the keyboard and
 * submits. Two serializer helpers at the end reject encoders and decoders that are not the JSON
 * ones.
 */
package app.ui2

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions.UiActionRunner
import app.auth.PhoneFormViewModel
import app.auth.*
import app.auth.SignUpFormCallback
import app.auth.SignupUiState
import app.auth.nav.NavActionLambda
import app.auth.nav.NavStringLambda
import app.auth.nav.PinValidationRoute
import app.collectors.SuspendWorker
import app.compose2.AlertLevel
import app.search.ui2.LabeledTextFieldWithSupport
import app.search.ui2.SignUpLowerClick
import app.search.ui2.SupportedTextFieldWithIcon
import app.search.ui2.labeledSwitch
import app.theme.LocalIconResources
import app.theme.LocalR1SColors
import app.theme.loadedIconResources
import app.ui.compose3.CardComposable
import com.seltalor.r1smobile.utilities.PhoneNumberTextFormatter
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import com.seltalor.r1smobile.R

@Composable
internal fun PhoneNumberScreen(
    callback: NavActionLambda,
    onNext: NavActionLambda,
    onClose: NavActionLambda,
  pinValidationRoute: PinValidationRoute,
    onNavigate: NavStringLambda,
  viewModel: PhoneFormViewModel = viewModel(),
) {
  val context = LocalContext.current
  // Becomes null when the context is not an Activity, and that null is what onAction then passes
  // to the view model.
  val activity = context as? Activity
  // collectAsState recomposes whenever the state flow emits, so every field below reads the latest
  // SignupUiState.
  val uiState by viewModel.state.collectAsState()

  // Keyed on Unit, so it starts once when the screen enters composition and is cancelled when it
  // leaves; recompositions do not restart it.
  LaunchedEffect(Unit) { app.collectors.SuspendWorker(viewModel, onNavigate) }

  // Only state and lambdas cross this boundary, so PhoneNumberContent can run against a hand-built
  // SignupUiState.
  PhoneNumberContent(
    uiState = uiState,
    onBackClick = callback,
    onFirstNameChange = viewModel::onFirstNameChange,
    onLastNameChange = viewModel::onLastNameChange,
    onEmailChange = viewModel::onEmailChange,
    onPhoneChange = viewModel::onPhoneChange,
    onOptInChange = viewModel::onOptInChange,
    onAction = { viewModel.onAction(activity) },
    onNext = onNext,
    onClose = onClose,
  )
}

@Composable
internal fun PhoneNumberContent(
  uiState: SignupUiState,
  onBackClick: NavActionLambda,
  onFirstNameChange: (String) -> Unit,
  onLastNameChange: (String) -> Unit,
  onEmailChange: (String) -> Unit,
  onPhoneChange: (String) -> Unit,
  onOptInChange: (Boolean) -> Unit,
  onAction: () -> Any?,
  onNext: NavActionLambda,
  onClose: NavActionLambda,
) {
  // Can be null when no keyboard controller is available, which is why the phone field's action
  // calls hide() through a safe call.
  val keyboardController = LocalSoftwareKeyboardController.current

  // One focus requester per input field, in screen order
  val regularOverview = remember { FocusRequester() }
  val middle = remember { FocusRequester() }
  val phoneInput = remember { FocusRequester() }
  val phoneNumber = remember { FocusRequester() }

  val colors = LocalR1SColors.current
  Column(modifier = Modifier.fillMaxSize().background(colors.defaultBackground)) {
    CardComposable(
      onClick = onBackClick,
      title = stringResource(R.string.create_account_title)
    )

    // Falls back to loadedIconResources() when the composition local provides no value, so the
    // spacing values read below are always available.
    val icons = LocalIconResources.current ?: loadedIconResources()
    val spacingMedium = icons.spacingMedium
    val spacingMini = icons.spacingMini
    // The inner column scrolls vertically, so the banner, fields and buttons stay reachable when
    // together they exceed the screen height.
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = spacingMedium).verticalScroll(rememberScrollState())) {
      // The banner and its 16 dp spacer appear only while uiState.error is non-null; once the view
      // model clears the error, both disappear.
      uiState.error?.let { error ->
        Spacer(modifier = Modifier.height(16.dp))
        StatusBanner(message = error, level = AlertLevel.ERROR)
      }
      Spacer(modifier = Modifier.height(spacingMedium))

      val titleFirst = stringResource(R.string.account_first_name_label)

      val placeholder15 = stringResource(R.string.account_first_name_label)

      // Remembered so the same lambda instance survives recomposition; passed as data, it requests
      // focus on middle, the requester handed to the last-name field.
      val requester = remember { { middle.requestFocus() } }

      // This first field is handed regularOverview, the requester that the effect at the end of
      // this function focuses on first display.
      SupportedTextFieldWithIcon(
          it = titleFirst,
          file = uiState.firstName,
          attribute = onFirstNameChange,
          type = placeholder15,
          username = true,
          error = uiState.firstNameError,
          position = 1,
          imeAction = 6, // ImeAction.Next
          data = requester,
          icon = regularOverview
      )

      Spacer(modifier = Modifier.height(spacingMini))
      val titleLast = stringResource(R.string.account_last_name_label)

      val placeholder16 = stringResource(R.string.account_last_name_label)

      // Requests focus on phoneInput, the requester handed to the email field.
      val requester3 = remember { { phoneInput.requestFocus() } }

      SupportedTextFieldWithIcon(
          it = titleLast,
          file = uiState.lastName,
          attribute = onLastNameChange,
          type = placeholder16,
          username = true,
          error = uiState.lastNameError,
          position = 1,
          imeAction = 6, // ImeAction.Next
          data = requester3,
          icon = middle
      )

      Spacer(modifier = Modifier.height(spacingMini))
      val titleEmail = stringResource(R.string.account_email_label)

      val placeholder17 = stringResource(R.string.account_email_label)

      // Requests focus on phoneNumber, the requester handed to the phone field.
      val requester5 = remember { { phoneNumber.requestFocus() } }

      SupportedTextFieldWithIcon(
          it = titleEmail,
          file = uiState.email,
          attribute = onEmailChange,
          type = placeholder17,
          username = true,
          error = uiState.emailError,
          position = 6,
          imeAction = 6, // ImeAction.Next
          data = requester5,
          icon = phoneInput
      )

      Spacer(modifier = Modifier.height(spacingMini))
      val titlePhone = stringResource(R.string.phone_number_label)

      val placeholder = stringResource(R.string.phone_number_label)

      LabeledTextFieldWithSupport(
          it = titlePhone,
          file = uiState.phone,
          attribute = onPhoneChange,
          type = placeholder,
          username = true,
          error = uiState.phoneError,
          position = 7,
          imeAction = remember(keyboardController, onAction) {
            {
              // Hides the keyboard before running onAction; the enclosing lambda is rebuilt only
              // when the controller or onAction changes.
              keyboardController?.hide()
              onAction()
            }
          },
          data = phoneNumber
      )
      Spacer(modifier = Modifier.height(icons.spacingXlarge))

      val titleOptIn = stringResource(R.string.receive_text_messages_label)

      // Toggling calls onOptInChange with the new value, but the switch displays uiState.optIn, so
      // it changes only once the view model updates its state.
      labeledSwitch(
          it = Modifier.fillMaxWidth(),
          file = onOptInChange,
          attribute = titleOptIn,
          type = uiState.optIn
      )
      Spacer(modifier = Modifier.height(25.0f.dp))
      // Enabled only when first name, last name and email are all non-blank, the phone yields a
      // non-empty result from PhoneNumberTextFormatter.getValue, and all four error fields are
      // null. For example, an email of "  " keeps the button disabled even with every error null.
      // isLoading is passed separately as event.
      SubmitButton(
          file = onAction,
          attribute = stringResource(R.string.create_account_title),
          type = uiState.email.isNotBlank() &&
              uiState.firstName.isNotBlank() &&
              uiState.lastName.isNotBlank() &&
              PhoneNumberTextFormatter.getValue(uiState.phone).isNotEmpty() &&
              uiState.firstNameError == null &&
              uiState.lastNameError == null &&
              uiState.emailError == null &&
              uiState.phoneError == null,
          event = uiState.isLoading
      )
      Spacer(modifier = Modifier.height(25.0f.dp))
      SignUpLowerClick(
          info = onNext,
          separatorSpace = onClose
      )

    }
  }
  // Runs once after the first composition, so focus starts on the first-name field; later
  // recompositions do not re-run it, which leaves any focus the user moved in place.
  LaunchedEffect(Unit) { regularOverview.requestFocus() }
}

/**
 * Returns nothing and only checks the type: any encoder that is not a JsonEncoder raises
 * IllegalStateException naming its runtime class.
 */
fun Encoder.requireJsonEncoder() {
  if ((this as? JsonEncoder) == null) {
    throw IllegalStateException(
      "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${this::class}"
    )
  }
}

/**
 * Unlike the encoder check, this returns the cast JsonDecoder, so callers can use JSON-specific
 * reading directly.
 */
fun Decoder.requireJsonDecoder(): JsonDecoder =
  this as? JsonDecoder
    ?: throw IllegalStateException(
      "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${this::class}"
    )
