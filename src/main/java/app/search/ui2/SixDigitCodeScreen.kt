/*
 * Shows a six-digit verification code entry screen and submits the code to MfaViewModel.
 * SixDigitCodeScreen collects uiState and forwards each text change to onCodeChanged. It passes
 * codeHint to onVerifyClicked either when the code reaches six characters or when the button is
 * pressed, and each emission from verified calls onVerified. CodeEntryContent draws the digit
 * boxes from state.code, while a hidden BasicTextField receives the keyboard input, so both always
 * show the same string.
 */
package app.search.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose2.AlertLevel
import app.theme.AppFontFamily
import app.theme.LocalAppColors
import app.theme.LocalDimens
import app.theme.defaultDimens
import app.ui.components.AppTopBar
import app.ui.viewmodel.MfaUiState
import app.ui.viewmodel.MfaViewModel
import app.ui2.Banner
import app.ui2.PrimaryButton
import com.seltalor.r1smobile.R

@Composable
fun SixDigitCodeScreen(
    codeHint: String,
    onNavigateBack: () -> Unit,
    onLinkClick: () -> Unit,
    onVerified: () -> Unit,
    viewModel: MfaViewModel = viewModel(),
) {
    val state by viewModel.uiState.collectAsState()

    // Keyed on Unit, this collector starts once when the screen enters composition and stays
    // suspended in collect until the screen leaves composition, calling onVerified for every value
    // that verified emits.
    LaunchedEffect(Unit) {
        viewModel.verified.collect { onVerified() }
    }

    // Restarts whenever the code string changes and submits once it holds exactly six characters,
    // so typing the sixth digit verifies without the button. For example "12345" does nothing and
    // "123456" submits; deleting back to "12345" and retyping submits again, while a recomposition
    // with an unchanged code does not.
    LaunchedEffect(state.code) {
        if (state.code.length == 6) viewModel.onVerifyClicked(codeHint)
    }

    CodeEntryContent(
        state = state,
        onNavigateBack = onNavigateBack,
        onCodeChange = viewModel::onCodeChanged,
        onVerify = { viewModel.onVerifyClicked(codeHint) },
        onLinkClick = onLinkClick,
    )
}

/**
 * Renders everything from state and reports actions through the callbacks; only the help dialog
 * flag and the focus requester are held locally, kept across recompositions by remember.
 */
@Composable
fun CodeEntryContent(
    state: MfaUiState,
    onNavigateBack: () -> Unit,
    onCodeChange: (String) -> Unit,
    onVerify: () -> Unit,
    onLinkClick: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // True while the help dialog is shown; the info icon sets it, and both the dismiss request and
    // the OK button clear it.
    val showHelpDialog = remember { mutableStateOf(false) }

    if (showHelpDialog.value) {
        AlertDialog(
            onDismissRequest = { showHelpDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showHelpDialog.value = false }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text("Verification code") },
            text = { Text("Enter the 6-digit code you received.") },
        )
    }

    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
    ) {
        AppTopBar(
            title = stringResource(R.string.two_step_verification_title),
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
            // The banner and its spacer appear only when state.showInfo is true, so the layout
            // closes up when it is false.
            if (state.showInfo) {
                Banner(
                    message = stringResource(R.string.two_step_verification_message),
                    level = AlertLevel.INFO,
                    maxLines = Int.MAX_VALUE,
                )
                Spacer(Modifier.height(dimens.spacingMedium))
            }

            Text(
                text = stringResource(R.string.two_step_enter_code),
                modifier = Modifier.fillMaxWidth(),
                color = colors.textPrimary,
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily),
            )
            Spacer(Modifier.height(dimens.spacingMedium))

            // Read into a local val so the null check smart casts it to String for Text.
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

            // One box per digit; the box at the current input position is marked active
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimens.spacingSmall),
            ) {
                // The index runs from 0 to 5, and getOrNull yields null past the end of the code,
                // giving an empty box. With code "123", boxes 0 to 2 show 1, 2 and 3, box 3 is
                // active, and boxes 4 and 5 are blank. At six characters no index equals the
                // length, so no box is active.
                for (index in 0 until 6) {
                    CodeDigitBox(
                        digit = state.code.getOrNull(index)?.toString() ?: "",
                        isActive = state.code.length == index,
                        modifier = Modifier.weight(1f),
                    )
                }
            }

            // Code input: a hidden field that receives the keyboard input for the boxes above
            BasicTextField(
                value = state.code,
                onValueChange = onCodeChange,
                modifier = Modifier
                    .size(1.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = colors.background),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                cursorBrush = SolidColor(colors.background),
            )

            Spacer(Modifier.height(32.dp))
            // Enabled only at exactly six characters; it shows loading while state.isLoading is
            // true.
            PrimaryButton(
                text = stringResource(R.string.two_step_verify_button),
                onClick = onVerify,
                modifier = Modifier.padding(horizontal = 0.dp),
                enabled = state.code.length == 6,
                isLoading = state.isLoading,
            )

            Spacer(Modifier.height(dimens.spacingLarge))
            Text(
                text = stringResource(R.string.two_step_use_backup_code),
                modifier = Modifier.clickable(onClick = onLinkClick),
                color = colors.link,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamily),
            )
        }
    }

    // Runs after the first composition has applied, by which time the hidden field carries the
    // focusRequester modifier; requesting focus on a requester that is not yet attached would
    // fail.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Clips drawing to shape through a graphics layer; layout bounds and the touch area are unchanged.
 */
fun Modifier.withClip(shape: Shape): Modifier =
    graphicsLayer(shape = shape, clip = true)

/**
 * Same as withClip with graphicsLayer's default rectangle shape, clipping drawing to the element's
 * own bounds.
 */
fun Modifier.withClipToBounds(): Modifier =
    graphicsLayer(clip = true)
