/*
 * Builds a password reset screen in Compose. showAuthScreen gets an AccountViewModel, collects its
 * state, runs init once with a snackbar host and a resolved success string, and passes everything
 * to AccountFormContent. AccountFormContent wires three AccountFieldAction handlers (indexes 0, 1
 * and 2), a SubmitAction and a resend lambda into showAccountForm. showAccountForm holds no state
 * of its own: it draws fields, errors, validation rows and the button from CheckEmailCodeUiState
 * and sends input back through those actions. Two helpers sit alongside it: one turns an id into a
 * resource name through a NavController, and the other walks a NavDestination up through its
 * parents.
 */
package app.ui2

import com.seltalor.r1smobile.R

import android.app.Activity
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.AccountFieldAction
import app.account.AccountViewModel
import app.account.init
import app.account.resendCode
import app.account.CheckEmailCodeUiState
import app.auth.nav.NavActionLambda
import app.compose2.AlertLevel
import app.search.ui2.AppTheme
import app.components.FieldErrorText
import app.components.LabeledPasswordField
import app.components.LabeledTextField
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.password.PasswordValidation
import app.scroll.rememberContentScrollState
import app.scroll.scrollableContent
import app.submit.SubmitAction
import app.ui.compose3.CardComposable
import app.ui2.ValidationUi.showValidationList

@Composable
fun showAuthScreen(
    modifier: Modifier = Modifier,
    Size: String,
    Year: NavActionLambda,
    context: NavActionLambda,
    htmlContent: AccountViewModel = viewModel()
) {
    val localContext = LocalContext.current
    // The safe cast gives null when the composition's context is not an Activity, and that null is
    // passed on to SubmitAction and resendCode.
    val activity = localContext as? Activity
    // Each new value emitted by the view model's state recomposes the screen with it.
    val state by htmlContent.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // The string is resolved here because stringResource only works during composition, while init
    // runs in a coroutine.
    val strings = stringResource(R.string.reset_password_success)
    // With a Unit key, init runs once when the screen enters composition and is not repeated on
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        htmlContent.init(context, snackbarHostState, strings)
    }
    Scaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        AccountFormContent(padding, Size, Year, state, htmlContent, activity)
    }
}

@Composable
fun showAccountForm(
    state: CheckEmailCodeUiState,
    Size: String,
    Year: NavActionLambda,
    context: AccountFieldAction,
    modifier: AccountFieldAction,
    error: AccountFieldAction,
    required: SubmitAction,
    range: () -> Unit,
    date: Modifier
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val tag = state.verificationCode
    val password = state.password1
    val password1 = state.password2
    // This is true only when state.verificationCode is non-empty and differs from state.password2.
    // While the third field is empty, no mismatch error is shown.
    val showMismatch = tag.isNotEmpty() && tag != password1
    val errorCode = state.errorCode
    // The message is chosen by the enum constant's position, so reordering the constants changes
    // which text appears. For example, ordinal 2 shows the code-expired string, null shows no
    // banner, and any ordinal above 6 throws.
    val error1 = when (errorCode?.ordinal) {
        null -> null
        0 -> stringResource(R.string.reset_password_error_invalid_code)
        1 -> stringResource(R.string.reset_password_error_unverified)
        2 -> stringResource(R.string.reset_password_error_code_expired)
        3 -> stringResource(R.string.reset_password_error_account_locked)
        4 -> stringResource(R.string.reset_password_error_email_empty)
        5 -> stringResource(R.string.reset_password_error_email_invalid)
        6 -> stringResource(R.string.reset_password_error_generic)
        else -> throw NoWhenBranchMatchedException()
    }

    // The date modifier carries the scaffold padding from AccountFormContent, so the content stays
    // clear of the snackbar area.
    Column(modifier = date.fillMaxSize().background(AppTheme.colors.background)) {
        CardComposable(title = stringResource(R.string.charges), enabled = true, onClick = Year)

        // weight(1f) lets this column take the height left below the card, so only the form
        // scrolls and the card stays fixed.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .scrollableContent(rememberContentScrollState())
                // Tapping outside the fields drops focus and hides the keyboard
                .pointerInput(Unit) {
                    detectTapGestures(onTap = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    })
                }
                .padding(horizontal = AppTheme.dimens.medium)
                .background(AppTheme.colors.background)
        ) {
            val dimens = AppTheme.dimens
            if (error1 != null) {
                AlertBanner(error1, AlertLevel.ERROR, Modifier.fillMaxWidth().padding(top = dimens.medium))
            }
            Spacer(Modifier.height(dimens.medium))

            // Size is formatted into this string resource as its argument.
            Text(
                text = stringResource(R.string.addressAddLocationPostcode, Size),
                color = AppTheme.colors.textPrimary,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            )

            Spacer(Modifier.height(dimens.small))
            val emphasis = stringResource(R.string.reset_password_your_email)
            val string = stringResource(R.string.reset_password_instructions, emphasis)
            // The inserted text is shown emphasized inside the message
            val annotated = buildAnnotatedString {
                // Only the first occurrence is emphasized. For example, with emphasis of length 5
                // at index 8, characters 0–7 are plain, 8–12 are SemiBold, and the text from 13 on
                // is plain. If the translated message lacks the emphasis (index -1), it is shown
                // unstyled.
                val index = string.indexOf(emphasis)
                if (index >= 0) {
                    val string2 = string.substring(0, index)
                    append(string2)
                    withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                        append(emphasis)
                    }
                    append(string.substring(emphasis.length + index))
                } else {
                    append(string)
                }
            }
            Text(
                text = annotated,
                color = AppTheme.colors.textSecondary,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Light)
            )

            Spacer(Modifier.height(dimens.medium))
            // The first field shows state.password1 and reports edits through the index-0 action.
            // Its trailing true is a flag that the other two fields set differently.
            LabeledTextField(
                stringResource(R.string.notificationDialogEnterEmailHeading),
                password,
                context,
                stringResource(R.string.notificationDialogEnterEmailHeading),
                Modifier.fillMaxWidth(),
                true,
                imeAction = ImeAction.Next
            )

            Spacer(Modifier.height(dimens.medium))
            // This field shows state.password2 and uses the index-1 action.
            LabeledPasswordField(
                stringResource(R.string.new_password_field_label),
                password1,
                modifier,
                stringResource(R.string.new_password_field_label),
                Modifier.fillMaxWidth(),
                false
            )

            Spacer(Modifier.height(dimens.large))
            // This field shows state.verificationCode through the index-2 action. showMismatch is
            // passed as its flag, and ImeAction.None gives it no next step on the keyboard.
            LabeledPasswordField(
                stringResource(R.string.confirm_new_password_label),
                tag,
                error,
                stringResource(R.string.confirm_new_password_label),
                Modifier.fillMaxWidth(),
                showMismatch,
                ImeAction.None
            )
            if (showMismatch) {
                FieldErrorText(stringResource(R.string.deleteAccount), Modifier.padding(top = dimens.tiny))
            }

            Spacer(Modifier.height(dimens.medium))
            // The five flags are passed in this positional order, so it must match
            // PasswordValidation's constructor parameters.
            val Year1 = PasswordValidation(
                state.hasMinLength,
                state.hasNumber,
                state.hasLowercase,
                state.hasUppercase,
                state.passwordsMatch
            )
            showValidationList(Year1)

            Spacer(Modifier.height(dimens.large))
            // The button is enabled only when the first field is not blank, every password rule
            // holds, state.password2 equals state.verificationCode, and no request is loading. The
            // button also gets isLoading directly.
            showValidationItem(
                modifier = Modifier.fillMaxWidth(),
                onClick = required,
                text = stringResource(R.string.reset_password_button),
                enabled = !password.isBlank() && state.hasNumber && state.hasLowercase && state.hasUppercase &&
                    state.hasMinLength && state.passwordsMatch && password1 == tag && !state.isLoading,
                isLoading = state.isLoading
            )

            Spacer(Modifier.height(dimens.medium))
            Text(
                text = stringResource(R.string.reset_password_resend_code),
                modifier = Modifier.fillMaxWidth().clickable(enabled = !state.linkDisabled, onClick = range),
                color = AppTheme.colors.link,
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Light)
            )
            Spacer(Modifier.height(dimens.large))
        }
    }
}

/**
 * A name is returned only for ids above the threshold that the resources can resolve, in Android's
 * "package:type/entry" form. Every other case returns the decimal id, so 5 gives "5" and an
 * unknown large id gives its number.
 */
fun getResourceName2(context: NavController, id: Int): String {
    // Ids at or below 0xFFFFFF are not resource ids
    if (id > 0x00FFFFFF) {
        try {
            val resourceName = context.context!!.resources.getResourceName(id)
            return resourceName
        } catch (e: Resources.NotFoundException) {
            return id.toString()
        }
    }
    return id.toString()
}

fun NavDestination.asFlow(): Sequence<NavDestination> {
    // The sequence is lazy. It starts with the receiver itself, then yields each parent, and ends
    // after the root, whose parent is null.
    return generateSequence(this) { it.parent }
}

/** The password reset form inside the scaffold, with the view model's handlers. */
@Composable
private fun AccountFormContent(
    padding: androidx.compose.foundation.layout.PaddingValues,
    Size: String,
    Year: NavActionLambda,
    state: CheckEmailCodeUiState,
    viewModel: AccountViewModel,
    activity: Activity?,
) = showAccountForm(
    state, Size, Year,
    AccountFieldAction(viewModel, 0), AccountFieldAction(viewModel, 1), AccountFieldAction(viewModel, 2),
    SubmitAction(viewModel, activity),
    { viewModel.resendCode(activity, Size) },
    Modifier.padding(padding),
)
