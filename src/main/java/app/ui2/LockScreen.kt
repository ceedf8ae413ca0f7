/*
 * Builds a bottom-sheet form for unlocking a wallet with a card number, an expiry month and an
 * expiry year, backed by a SearchFilterState view model. LockScreen owns the sheet and watches the
 * view model's uiState and unlockResults flows. LockContent draws the form from the current
 * LockUiState and passes typed text and picks back through view-model callbacks; DropdownField,
 * ChoiceList, AsteriskLabel, SettingRow and AlertDialogContent build its parts. A true unlock
 * result calls onUnlockSuccess, hides the sheet and then calls onDismiss. A false result with no
 * request opens either a retry dialog (IconButtonRow) or an error dialog (ErrorBanner), chosen by
 * viewModel.canRetry.
 */
package app.ui2

import com.seltalor.r1smobile.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.search.ui.LockUiState
import app.search.ui.SearchFilterState
import app.search.ui.UnlockRequest
import app.sizes.HeaderHeight
import androidx.compose.ui.modifier.ModifierLocal
import app.theme.LocalDimens
import app.theme.LocalR1SColors
import app.theme.defaultDimens
import app.search.ui2.AppTheme
import kotlinx.coroutines.launch

/**
 * Declares only two abstract lookups keyed by ModifierLocal. Subclasses decide how keys map to
 * values, and get returns Any?, so callers must cast the result themselves.
 */
abstract class KeyedLookup {
    abstract fun contains(key: ModifierLocal<*>): Boolean

    abstract fun get(key: ModifierLocal<*>): Any?
}

/**
 * Hosts the form in a full-height modal sheet and turns unlock results into closing the sheet, a
 * retry prompt or an error prompt. The two remembered flags below persist across recompositions
 * and choose which dialog is drawn over the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LockScreen(
    onDismiss: () -> Unit,
    onUnlockSuccess: () -> Unit,
    viewModel: SearchFilterState = viewModel(),
    request: UnlockRequest?
) {
    // skipPartiallyExpanded makes the sheet open straight to full height, so hide() is the only
    // other state it animates to.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // The collected State is read through .value further down, so each new LockUiState recomposes
    // the sheet and restarts the forwarding effect below.
    val uiState = viewModel.uiState.collectAsState()

    // UI state so the composable recomposes when these change
    val isLoading = remember { mutableStateOf(false) }
    // isLoading shows the retry dialog and isError shows the error dialog. Neither flag is read or
    // set while request is non-null.
    val isError = remember { mutableStateOf(false) }

    // Keyed on request, so a new request cancels this collector and starts a fresh one. Any
    // results emitted between the two are not seen by this composable.
    LaunchedEffect(request) {
        viewModel.unlockResults.collect { unlocked ->
            if (unlocked) {
                onUnlockSuccess()
                // invokeOnCompletion fires when the hide job finishes, whether it completes or is
                // cancelled. onDismiss therefore runs after the slide-out attempt even if the
                // animation is interrupted.
                coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
            } else if (request == null) {
                // Failures are only handled here when no request was passed. In that case a
                // retryable failure raises the retry dialog and any other failure raises the error
                // dialog.
                if (viewModel.canRetry) isLoading.value = true else isError.value = true
            }
        }
    }
    // Sends each new uiState back into the view model. Identical consecutive values do not restart
    // the effect, so the view model is not notified twice for the same state.
    LaunchedEffect(uiState.value) {
        viewModel.onUiStateChanged(uiState.value)
    }

    // Swiping or tapping outside the sheet calls onDismiss directly, without the explicit hide()
    // that the buttons use. The top corner radius falls back to defaultDimens() when no dimensions
    // are provided, and dragHandle = null removes the handle.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = (LocalDimens.current ?: defaultDimens()).spacingMedium,
            topEnd = (LocalDimens.current ?: defaultDimens()).spacingMedium
        ),
        containerColor = LocalR1SColors.current.background,
        dragHandle = null
    ) {
        // Card text goes to onInputChange, the month pick to onMonthSelected and the year pick to
        // onYearSelected. The form's unlock action goes to submit.
        LockContent(
            uiState = uiState.value,
            onDismiss = {
                coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
            },
            onUnlockSuccess = viewModel::submit,
            onInputChange = viewModel::onInputChange,
            errorHandler = viewModel::onMonthSelected,
            onYearSelected = viewModel::onYearSelected
        )
    }

    // On OK the flag is cleared before submit() runs, so the dialog is gone while the new attempt
    // is in flight. A later failure sets the flag again and reopens it.
    if (request == null && isLoading.value) {
        IconButtonRow(
            onConfirm = {
                isLoading.value = false
                viewModel.submit()
            },
            onDismiss = remember { { isLoading.value = false } }
        )
    }
    // Closing the error dialog clears the flag and then closes the whole sheet through the same
    // hide-then-dismiss sequence used on success.
    if (request == null && isError.value) {
        ErrorBanner(onClose = {
            isError.value = false
            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
        })
    }
}

/**
 * Draws the header, instructions, card-number field, expiry pickers and button row. Every input is
 * disabled while uiState is Loading.
 */
@Composable
fun LockContent(
    uiState: LockUiState,
    onDismiss: () -> Unit,
    onUnlockSuccess: () -> Unit,
    onInputChange: (String) -> Unit,
    errorHandler: (String) -> Unit,
    onYearSelected: (String) -> Unit
) {
    // Years are copied only from Input states. During Loading or other states the year list keeps
    // its last values instead of emptying.
    var years by remember { mutableStateOf(emptyList<String>()) }
    LaunchedEffect(uiState) {
        if (uiState is LockUiState.Input) years = uiState.years
    }
    val isLoading = uiState is LockUiState.Loading
    // Submission is possible only in an Input state whose isValid is true. Every other state
    // counts as not submittable.
    val canSubmit = if (uiState is LockUiState.Input) uiState.isValid else false

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
    ) {
        val enabled = !isLoading
        // The second argument is the enabled flag, so the header's cancel text stops responding
        // while loading.
        SettingRow(onDismiss, enabled)
        HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.divider)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimens.screenPadding)
                .padding(top = 32.dp)
        ) {
            Text(
                text = stringResource(R.string.wallet_unlock_instructions),
                color = AppTheme.colors.textPrimary,
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp)
            )
            Spacer(Modifier.height(AppTheme.dimens.screenPadding))
            AsteriskLabel(text = stringResource(R.string.wallet_unlock_card_number))

            // The field text lives here rather than in uiState. The view model only hears about it
            // through onInputChange and never writes it back.
            var input by remember { mutableStateOf("") }
            val shape = RoundedCornerShape(3)
            // The lambda is remembered per onInputChange, so the field keeps the same callback
            // until the view model's handler changes. Each keystroke updates the local text first
            // and then notifies the view model.
            val onValueChange: (String) -> Unit = remember(onInputChange) {
                { value ->
                    input = value
                    onInputChange(value)
                }
            }
            // The decorationBox only centres the text vertically. There is no placeholder, and the
            // numeric keyboard limits what the user is offered, but it does not filter pasted
            // text.
            BasicTextField(
                value = input,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .clip(shape)
                    .background(AppTheme.colors.surface)
                    .border(1.dp, AppTheme.colors.divider, shape),
                enabled = enabled,
                textStyle = TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                cursorBrush = SolidColor(AppTheme.colors.textPrimary),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        innerTextField()
                    }
                }
            )
            Spacer(Modifier.height(AppTheme.dimens.spacingMedium))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMedium)
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    AsteriskLabel(text = stringResource(R.string.wallet_unlock_expiration_month))
                    // The month picker reports its choice through errorHandler, which this
                    // composable receives as the view model's onMonthSelected.
                    DropdownField(
                        input = enabled,
                        errorHandler = errorHandler
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    AsteriskLabel(text = stringResource(R.string.wallet_unlock_expiration_year))
                    // currentChoice receives the enabled flag, so the year list cannot open while
                    // loading.
                    ChoiceList(list1 = years, currentChoice = enabled, onSelect = onYearSelected)
                }
            }
        }
        Spacer(Modifier.height(32.dp))
        HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.divider)
        // The cancel-labelled button is wired to onConfirm, which here is onDismiss. The
        // unlock-labelled button is wired to onCancel, which here is the submit callback.
        AlertDialogContent(
            isLoading = isLoading,
            canSubmit = canSubmit && !isLoading,
            onConfirm = onDismiss,
            onCancel = onUnlockSuccess
        )
    }
}

/**
 * Shows a single OK button. Tapping outside calls the same onClose, so both paths run identical
 * cleanup.
 */
@Composable
fun ErrorBanner(onClose: () -> Unit) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = onClose) {
                Text(stringResource(android.R.string.ok))
            }
        },
        title = { Text(stringResource(R.string.lock_error_title)) },
        text = { Text(stringResource(R.string.lock_error_message)) },
        containerColor = LocalR1SColors.current.surface
    )
}

/**
 * Shows the retry prompt: OK runs onConfirm, while Cancel and tapping outside both run onDismiss.
 */
@Composable
fun IconButtonRow(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.lock_retry_title)) },
        text = { Text(stringResource(R.string.lock_retry_message)) },
        containerColor = LocalR1SColors.current.surface
    )
}


/**
 * isError acts as an enabled flag. When true, the cancel text is clickable and drawn in the accent
 * colour; when false, it is inert and drawn in the disabled colour.
 */
@Composable
fun SettingRow(
    onClick: () -> Unit, isError: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(HeaderHeight)
            .background(AppTheme.colors.background)
            .padding(horizontal = AppTheme.dimens.spacingSmall, vertical = AppTheme.dimens.spacingSmall)
    ) {
        val color = if (isError) AppTheme.colors.accent else AppTheme.colors.textDisabled
        // Cancel sits at the start edge while the title is centred independently in the same Box,
        // so the title stays centred whatever the label's width.
        Text(
            text = stringResource(R.string.cancel_button_label),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable(enabled = isError, onClick = remember(onClick) { { onClick() } })
                .padding(AppTheme.dimens.spacingSmall),
            color = color,
            style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
        )
        Text(
            text = stringResource(R.string.unlock_wallet_screen_title),
            modifier = Modifier.align(Alignment.Center),
            color = AppTheme.colors.textPrimary,
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Shows the year choices behind a leading placeholder and reports each pick, the placeholder
 * included, through onSelect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChoiceList(
    list1: List<String>, currentChoice: Boolean, onSelect: (String) -> Unit
) {
    // The placeholder is always first, so two years give three options with the placeholder at
    // index 0.
    val options: List<String> = listOf(stringResource(R.string.choice_list_year_placeholder)) + list1
    var expanded by remember { mutableStateOf(false) }
    // The initial selection is the placeholder. Because this state is remembered, a later change
    // to list1 does not reset what is shown.
    var selected by remember { mutableStateOf(options.firstOrNull() ?: "") }

    // Open and close requests are ignored while currentChoice is false, so a disabled list cannot
    // expand.
    val onExpandedChange: (Boolean) -> Unit = remember(currentChoice) {
        { if (currentChoice) expanded = it }
    }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange
    ) {
        // Updates the shown text and closes the menu before notifying the caller, so the caller
        // always sees the menu already shut.
        val onOptionSelected: (String) -> Unit = { option ->
            selected = option
            expanded = false
            onSelect(option)
        }
        Text(
            text = selected,
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth(),
            color = if (currentChoice) AppTheme.colors.textPrimary else AppTheme.colors.textDisabled
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option) },
                    onClick = { onOptionSelected(option) }
                )
            }
        }
    }
}

/**
 * Appends a space and a red asterisk to the label, so "Month" becomes "Month *" with only the
 * asterisk coloured.
 */
@Composable
fun AsteriskLabel(text: String) {
    val builder = AnnotatedString.Builder()
    builder.append(text)
    builder.append(" ")
    builder.withStyle(SpanStyle(color = Color.Red)) {
        append("*")
    }
    val annotatedText = builder.toAnnotatedString()
    Text(
        text = annotatedText,
        modifier = Modifier.padding(bottom = (LocalDimens.current ?: defaultDimens()).borderRadius),
        color = LocalR1SColors.current.textPrimary,
        style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
    )
}



/**
 * Works like ChoiceList but without a placeholder: the first month string is shown at start, and
 * picks go to errorHandler.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownField(
    input: Boolean,
    errorHandler: (String) -> Unit
) {
    val items = stringArrayResource(R.array.card_expiry_months).toList()

    var expanded by remember { mutableStateOf(false) }
    // "MM" is used only when the month array resource is empty.
    var selected by remember { mutableStateOf(items.firstOrNull() ?: "MM") }

    // As in ChoiceList, expansion changes are dropped while input is false.
    val onExpandedChange: (Boolean) -> Unit = remember(input) {
        { if (input) expanded = it }
    }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange
    ) {
        Text(
            text = selected,
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth(),
            color = if (input) AppTheme.colors.textPrimary else AppTheme.colors.textDisabled
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each item updates the shown text, closes the menu and passes the item's text itself
            // to errorHandler, not its position in the array.
            items.forEach { item ->
                DropdownMenuItem(
                    text = { Text(item) },
                    onClick = {
                        selected = item
                        expanded = false
                        errorHandler(item)
                    }
                )
            }
        }
    }
}


/**
 * Lays out two equal-width buttons in a tinted row. navigationBarsPadding keeps the row above the
 * system navigation bar.
 */
@Composable
fun AlertDialogContent(
    isLoading: Boolean,
    canSubmit: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    val background = LocalR1SColors.current.surfaceMild
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .padding((LocalDimens.current ?: defaultDimens()).spacingMedium)
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.spacedBy((LocalDimens.current ?: defaultDimens()).spacingMedium)
    ) {
        // This button receives !isLoading alongside onConfirm, so it is inactive only while
        // loading.
        OutlinedActionButton(
            stringResource(R.string.cancel_button_label),
            !isLoading,
            LocalR1SColors.current.buttonOutline,
            LocalR1SColors.current.buttonOutline,
            onConfirm,
            Modifier.weight(1f)
        )

        // This button receives onCancel, then canSubmit and isLoading. Because LockContent already
        // folds !isLoading into canSubmit, it is off whenever loading.
        ActionButton(
            stringResource(R.string.unlock_wallet_button),
            onCancel,
            Modifier.weight(1f),
            canSubmit,
            isLoading
        )
    }

}
