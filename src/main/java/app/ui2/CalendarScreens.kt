/*
 * Renders a calendar day cell and a password-reset screen in Compose. Each day cell asks a
 * CellPluginRegistry for its presentation and whether it may be tapped, then animates its
 * background and exposes that result to accessibility. The reset screen collects SignUpViewModel's
 * state and runs a sync coroutine whenever the success or navigation flags change. It shows a
 * confirmation dialog between those two steps and hands email edits and submits back to the view
 * model through ForgotPasswordContent. Private helpers at the end fix the cell typography and map
 * presentation and palette fields onto border settings.
 */
package app.ui2

import com.seltalor.r1smobile.R

import android.app.Activity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.ThemeProvider
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.auth.nav.NavActionLambda
import app.forms.FormTextField
import app.calendar.CellClickHandler
import app.calendar.CellContext
import app.calendar.CellDescriptor
import app.calendar.CellPluginRegistry
import app.calendar.CellPresentation
import app.navigation2.StateSyncCoroutine
import calendar.CalendarColors
import forgotpassword.ForgotPasswordUiState as SignUpUiState
import forgotpassword.SignUpViewModel

/**
 * Draws one day square; the registry's resolved result, not the raw cell flags, decides its look
 * and whether it can be tapped.
 */
@Composable
fun renderDayCell(
    cell: CellDescriptor,
    registry: CellPluginRegistry,
    deactivatedDays: List<Int>,
    colors: CalendarColors,
    handler: CellClickHandler,
    modifier: Modifier
) {
    // deactivatedDays holds java.util.Calendar DAY_OF_WEEK values, where 1 is Sunday and 7 is
    // Saturday, so a Saturday cell with deactivatedDays = [1, 7] counts as deactivated.
    val calendar = java.util.Calendar.getInstance().apply { time = cell.date }
    val dayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK)
    val isDayDeactivated = dayOfWeek in deactivatedDays

    // A deactivated weekday never reports itself as today to the plugins, so no today styling is
    // chosen for it even when the date matches.
    val contextualIsToday = if (isDayDeactivated) false else cell.isToday

    val pluginContext = CellContext(
        date = cell.date,
        dayOfMonth = cell.dayValue,
        isInCurrentMonth = cell.isCurrentMonth,
        isToday = contextualIsToday,
        baseCalendarSelectable = cell.isSelectable,
        isSelected = cell.isSelected,
        isDeactivatedDayOfWeek = isDayDeactivated
    )

    // effectiveSelectable may differ from cell.isSelectable, since plugins receive the base flag
    // and return the final one; both the click handler and the disabled semantics use the final
    // value.
    val resolved = registry.resolvePresentation(pluginContext)
    val presentation = resolved.presentation
    val effectiveSelectable = resolved.effectiveSelectable

    // The colour fades over 200 ms instead of jumping when selection or plugin output changes.
    val backgroundColor by animateColorAsState(
        targetValue = presentation.background,
        animationSpec = tween(200),
        label = "cellBgV2"
    )

    // Modifier order matters: clickable sits outside background and border, so the whole 48 dp
    // square takes taps, and a cell that is not selectable gets no click handler at all.
    val baseModifier = modifier
        .height(48.dp)
        .widthIn(min = 48.dp)
        .padding(horizontal = 0.dp, vertical = 0.dp)
        .then(
            if (effectiveSelectable)
                Modifier.clickable { handler(cell) }
            else Modifier
        )
        .background(color = backgroundColor, shape = RectangleShape)
        .then(
            if (presentation.showBorder)
                Modifier.border(width = 1.dp, color = colors.borderColor, shape = RectangleShape)
            else Modifier
        )

    // The semantics lambda is rebuilt only when resolved changes; it marks the cell disabled for
    // accessibility services when it cannot be tapped.
    val cellSemantics = remember<SemanticsPropertyReceiver.() -> Unit>(resolved) {
        { if (!resolved.effectiveSelectable) disabled() }
    }

    Box(
        modifier = baseModifier.semantics(mergeDescendants = false, properties = cellSemantics),
        contentAlignment = Alignment.Center
    ) {
        // An empty label leaves the cell blank rather than laying out an empty Text.
        if (presentation.label.isNotEmpty()) {
            Text(
                text = presentation.label,
                fontSize = CellFontSize,
                fontFamily = CellFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = CellLineHeight
            )
        }
    }
}

/**
 * Wires SignUpViewModel to the reset form; activity is null when the composition's context is not
 * an Activity, and that null is passed on to submit.
 */
@Composable
fun renderViewModelScreen(
    navActions: NavActionLambda,
    onNavigate: (Any?) -> Any?,
    viewModel: SignUpViewModel = viewModel()
) {
    val activity = LocalContext.current as? Activity
    val uiState by viewModel.uiState.collectAsState()
    // errorState holds the success flag, not an error; together with successShown it keys the
    // effect below.
    val errorState = uiState.success
    val successShown = uiState.navigateToCheckYourEmail

    // The effect restarts whenever either flag changes, cancelling the previous run; each run gets
    // a new state holder seeded with the uiState of that moment, so it does not follow later
    // updates.
    LaunchedEffect(errorState, successShown) {
        StateSyncCoroutine(onNavigate, viewModel, mutableStateOf(uiState), 7).invoke(this)
    }

    // The dialog shows only after a successful submit and before the navigation flag is set; with
    // an empty onDismissRequest, back presses and outside taps do not close it, so only OK calls
    // onSuccessDialogConfirmed.
    if (uiState.success && !uiState.navigateToCheckYourEmail) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = { viewModel.onSuccessDialogConfirmed(navActions) }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            title = { Text(text = stringResource(R.string.forgot_password_success_title)) },
            text = { Text(text = stringResource(R.string.forgot_password_success_message)) }
        )
    }

    ForgotPasswordContent(
        uiState = uiState,
        navActions = navActions,
        onEmailChange = { viewModel.onEmailChanged(it) },
        onSubmit = { viewModel.submit(activity) }
    )
}

/**
 * Stateless form: it reads everything from uiState and reports edits and submits only through the
 * callbacks.
 */
@Composable
fun ForgotPasswordContent(
    uiState: SignUpUiState,
    navActions: NavActionLambda,
    onEmailChange: (String) -> Unit,
    onSubmit: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    val colors = ThemeProvider.colorTokensV2

    Column(
        modifier = Modifier.fillMaxSize().background(
            color = colors.background,
            shape = RectangleShape
        )
    ) {
        CardComposable(
            text = stringResource(R.string.forgot_password_subtext_2),
            navActions = navActions
        )

        val dimens = ThemeProvider.dimensTokensV2

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = dimens.horizontalPadding)
                .contentState(rememberContentState())
        ) {
            // The banner and its 16 dp gap appear only while uiState.error is non-null.
            uiState.error?.let { errorText ->
                Spacer(modifier = Modifier.height(16.dp))
                MessageBanner(
                    message = errorText,
                    type = BannerType.ERROR
                )
            }

            Spacer(modifier = Modifier.height(dimens.sectionSpacing))

            // Done on the keyboard hides it and then calls onSubmit, the same action the button
            // triggers.
            FormTextField(
                label = stringResource(R.string.forgot_password_title),
                value = uiState.email,
                onValueChange = onEmailChange,
                placeholder = stringResource(R.string.forgot_password_title),
                singleLine = true,
                errorText = uiState.emailError,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
                onImeAction = {
                    keyboardController?.hide()
                    onSubmit()
                },
                focusRequester = focusRequester
            )

            Spacer(modifier = Modifier.height(25.dp))

            // The button stays disabled while the email is blank, whitespace only included, or
            // while emailError is set.
            PrimaryButton(
                text = stringResource(R.string.forgot_password_subtext_1),
                onClick = onSubmit,
                enabled = uiState.email.isNotBlank() && uiState.emailError == null,
                isLoading = uiState.isLoading
            )
        }
    }

    // Runs once after the first composition, when the focus requester is already attached to the
    // field, so the email field gets focus as the screen opens; requesting focus before attachment
    // would fail.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Cell text is 14 sp on a 20 sp line height.
 */
private val CellFontSize = 14.sp
private val CellFontFamily = FontFamily.Default
private val CellLineHeight = 20.sp

/** Today's cell is outlined. */
private val CellPresentation.showBorder get() = showTodayRing

/**
 * Reads the bits of todayBg as a packed Compose Color value, so the today outline uses the same
 * colour as the today background.
 */
private val CalendarColors.borderColor get() = Color(todayBg.toULong())

/**
 * The scroll position is remembered across recompositions, so the form keeps its offset when state
 * changes.
 */
@Composable
private fun rememberContentState() = androidx.compose.foundation.rememberScrollState()

/** The form column scrolls with its state. */
private fun Modifier.contentState(state: androidx.compose.foundation.ScrollState) = verticalScroll(state)
