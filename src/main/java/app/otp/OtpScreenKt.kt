/*
 * Builds the one-time code entry screen and a helper that assembles a code-input configuration.
 * OtpScreen bridges AuthViewModel and the UI: it collects the view model's state, starts its
 * navigate call once, and hands the state plus callbacks to OtpContent. OtpContent only renders
 * that state and reports user actions back through the callbacks, so each edit, submit or resend
 * goes through the view model and returns as new state. Because the code field is driven by
 * state.code, the view model must push each edit back for it to appear.
 */
package app.otp

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.AuthViewModel
import app.auth.PinValidationUiState
import app.auth.callRecaptchaToken
import app.auth.nav.NavActions
import app.auth.navigate
import app.auth.onCodeChange
import app.auth.onPinSubmit
import app.codeinput.CodeInputConfig
import app.codeinput.CodeInputConfigBuilder
import app.theme.AppTheme
import app.ui2.AlertLevel
import app.ui2.Banners
import com.seltalor.r1smobile.R

@JvmField
var otpHolder: OtpHolder? = null

/**
 * Defaults are set first and the caller's block runs last inside apply, so any property the block
 * assigns overrides the default. For example, configure = { textSize = 40f } yields a config with
 * textSize 40f and every other value left at the defaults below.
 */
internal fun createOtpConfig(configure: CodeInputConfigBuilder.() -> Unit): CodeInputConfig {
    val builder = CodeInputConfigBuilder().apply {
        verificationButtonEnabled = true
        resendTextColor = Color.parseColor("#FF1E8CAB")
        textAlignment = Gravity.BOTTOM or Gravity.START
        textSize = 92f
        horizontalSpacing = 4f
        verticalSpacing = 4f
        topMargin = 4f
        applyWhiteTheme = true
        // apply caller customizations
        configure()
    }
    // The builder's values are passed by position, so their order must match CodeInputConfig's
    // constructor parameters; swapping two arguments of the same type, such as the float spacings,
    // would compile but mix up the values.
    return CodeInputConfig(
        builder.verificationButtonEnabled,
        builder.resendTextColor,
        builder.textAlignment,
        builder.textSize,
        builder.horizontalSpacing,
        builder.verticalSpacing,
        builder.topMargin,
        builder.applyWhiteTheme
    )
}

/**
 * The credentials and loginWithOtp flag are not shown on screen; they are only captured by the
 * resend lambda so a new code can be requested with the same sign-in data.
 */
@Composable
fun OtpScreen(
    firstName: String,
    email: String,
    password: String,
    lastName: String,
    loginWithOtp: Boolean,
    navActions: NavActions,
    viewModel: AuthViewModel = viewModel()
) {
    val context = LocalContext.current
    // The safe cast gives null rather than throwing when the composition's context is not an
    // Activity, and that null is passed on to navigate and callRecaptchaToken.
    val activity = context as? Activity
    val state = viewModel.state.collectAsState()

    // Keyed on Unit, this runs once when the screen enters composition and is not restarted by
    // recompositions caused by state changes.
    LaunchedEffect(Unit) {
        viewModel.navigate(activity = activity)
    }

    OtpContent(
        state = state.value,
        firstName = firstName,
        navActions = navActions,
        onCodeChange = viewModel::onCodeChange,
        onCodeSubmit = viewModel::onPinSubmit,
        onResendClick = { viewModel.callRecaptchaToken(activity, email, password, firstName, lastName, loginWithOtp) }
    )
}

/**
 * Holds no state of its own apart from the focus requester: everything shown comes from state, and
 * every action leaves through the callbacks.
 */
@Composable
fun OtpContent(
    state: PinValidationUiState,
    firstName: String,
    navActions: NavActions,
    onCodeChange: (TextFieldValue) -> Unit,
    onCodeSubmit: () -> Unit,
    onResendClick: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    val fullText = stringResource(R.string.OTP_INTRO, firstName)
    // the first name is highlighted inside the intro text when present
    val highlighted = buildAnnotatedString {
        // indexOf finds only the first occurrence, so only that one is styled. For example, with
        // intro text "Hi Ann, enter your code" and firstName "Ann", start is 3 and the bold span
        // covers indexes 3 to 6. If the name does not appear, start is -1 and the text is shown
        // unstyled.
        val start = fullText.indexOf(firstName)
        append(fullText)
        if (start >= 0) {
            addStyle(
                SpanStyle(color = AppTheme.colors.brand01, fontWeight = FontWeight.Bold),
                start = start,
                end = start + firstName.length
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.defaultBackground)
    ) {
        // Going back is handled by navActions directly and does not pass through the view model.
        TextButton(onClick = { navActions.goBack() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = AppTheme.colors.text01)
            Text(stringResource(R.string.S_BACK), color = AppTheme.colors.text01)
        }
        val dimens = AppTheme.dimens
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = dimens.spacingMedium)
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The inner column pads for the navigation bar and the keyboard and scrolls
            // vertically, so the field and buttons stay reachable when the keyboard is open.
            Spacer(modifier = Modifier.height(dimens.spacingMedium))
            // The banner shows after a new PIN was sent or on error. When both are true the error
            // message wins, and the level follows the message shown.
            if (state.resendSuccess || state.error != null) {
                // maxLines of Int.MAX_VALUE lets long error messages wrap fully instead of being
                // cut off.
                Banners.StatusBanner(
                    text = state.error ?: stringResource(R.string.OTP_SUCCESS),
                    type = if (state.error != null) AlertLevel.ALERT_ERROR else AlertLevel.ALERT_SUCCESS,
                    maxLines = Int.MAX_VALUE,
                )
                Spacer(modifier = Modifier.height(dimens.spacingMedium))
            }

            Text(
                text = stringResource(R.string.OTP_SCREEN_TITLE),
                style = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
                color = AppTheme.colors.text01
            )
            Spacer(modifier = Modifier.height(dimens.spacingMedium))
            Text(
                text = highlighted,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal),
                color = AppTheme.colors.text01,
                modifier = Modifier.fillMaxWidth(1f),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(dimens.spacingLarge))
            val fieldShape = RoundedCornerShape(dimens.borderRadius)
            // The field is controlled: it shows state.code and forwards each edit to onCodeChange,
            // so typed text appears only once the view model updates the state. Pressing Done on
            // the number keyboard hides the keyboard and calls onCodeSubmit.
            BasicTextField(
                value = state.code,
                onValueChange = onCodeChange,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(48.dp)
                    .clip(fieldShape)
                    .background(color = AppTheme.colors.surface)
                    .border(1.dp, AppTheme.colors.border, fieldShape)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = AppTheme.colors.text01,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                    onCodeSubmit.invoke()
                }),
                singleLine = true,
                cursorBrush = SolidColor(AppTheme.colors.link),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = dimens.spacingMedium),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        innerTextField()
                    }
                }
            )

            // While a request is running, a small spinner and sending label appear under the
            // field.
            if (state.isLoading) {
                Row(modifier = Modifier.fillMaxWidth(1f), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier = Modifier.height(16.dp), strokeWidth = 2.dp)
                    Text(text = stringResource(id = R.string.OTP_SENDING), color = AppTheme.colors.text02)
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(vertical = dimens.spacingSmall)
            ) {
                // The resend button hides the keyboard before requesting a new code, and it stays
                // enabled during loading.
                OutlinedButton(
                    modifier = Modifier.weight(1f),
                    onClick = {
                        keyboardController?.hide()
                        onResendClick.invoke()
                    }
                ) {
                    Text(stringResource(R.string.OTP_RESEND), color = AppTheme.colors.link)
                }
                Spacer(modifier = Modifier.weight(0.1f))
                val sendBtnText = stringResource(R.string.S_Calendar_Confirm)
                // Spaces are removed before counting, so "123 456" becomes "123456", has length 6
                // and enables the button. "12345" stays disabled, and so does "000000", which is
                // rejected explicitly even though it has six digits.
                val enteredCode = state.code.text.replace(" ", "")
                val isCodeComplete = enteredCode.length == 6 && enteredCode != "000000"
                // The button is also disabled while isLoading is true, so no second submit can
                // start from here while a request is still pending.
                Button(
                    enabled = isCodeComplete && !state.isLoading,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.brand01),
                    onClick = {
                        keyboardController?.hide()
                        onCodeSubmit.invoke()
                    }
                ) {
                    Text(sendBtnText)
                }
            }
        }
    }

    // This effect is declared after the field, and effects run only once composition has been
    // applied. By then the focusRequester modifier is attached, so the field gets focus when the
    // screen first appears.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
