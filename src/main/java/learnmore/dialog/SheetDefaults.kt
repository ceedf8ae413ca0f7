/*
 * Shows the don't-show-again dialog as a Material 3 modal bottom sheet and defines the size
 * constants used by the sheet's composables. DontShowAgainDialog holds the switch state, resolves
 * dimensions, and hands both to SheetContent along with the caller's callbacks.
 */
package learnmore.dialog

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import sheet.SheetDragHandle
import theme.LocalAppColors
import theme.LocalDimens
import theme.defaultDimens

/**
 * Display the Don't show again dialog as a modal bottom sheet
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DontShowAgainDialog(
    title: String,
    message: String,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: () -> Unit,
    onDontShowAgainChanged: (Boolean) -> Unit,
    onLearnMoreClick: () -> Unit
) {
    // The switch starts unchecked each time the dialog enters composition and is not persisted
    // here, so the caller must record changes reported through onDontShowAgainChanged.
    val dontShowAgain = remember { mutableStateOf(false) }
    // Uses defaultDimens() when LocalDimens.current is null.
    val dimens = LocalDimens.current ?: defaultDimens()

    // Dismissing the sheet by swipe or scrim and tapping the close button both call the same
    // onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = LocalAppColors.current.sheetBackground,
        dragHandle = { SheetDragHandle(dimens) },
        content = {
            SheetContent(
                dimens = dimens,
                onDismiss = onDismiss,
                title = title,
                message = message,
                onDontShowAgainChanged = onDontShowAgainChanged,
                dontShowAgain = dontShowAgain,
                onLearnMoreClick = onLearnMoreClick
            )
        }
    )
}

// Dimensions
val sheetPadding: Dp = 50.dp

// Font sizes
val titleFontSize: TextUnit = 22.sp
val bodyFontSize: TextUnit = 13.sp
val labelFontSize: TextUnit = 16.sp
