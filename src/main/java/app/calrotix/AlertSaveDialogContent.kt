/*
 * Packages the save-dialog arguments into one object whose invoke() draws the save-options panel.
 * The three callbacks are stored and passed through untouched, so any reaction to cancel, save or
 * manage lives with whoever built the object.
 */
package app.calrotix

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.SearchPanels

/**
 * Forwards its fields unchanged to SearchPanels.showSaveOptions. A null modifier falls back to
 * Modifier.
 */
class AlertSaveDialogContent(
    val isSaveEnabled: Boolean,
    val isManaged: Boolean,
    val onCancel: () -> Unit,
    val onSave: () -> Unit,
    val onManage: () -> Unit,
    val modifier: Modifier?
) {

    @Composable
    operator fun invoke() {
        SearchPanels.showSaveOptions(
            isSaveEnabled = isSaveEnabled,
            isManaged = isManaged,
            onCancel = onCancel,
            onSave = onSave,
            onManage = onManage,
            modifier = modifier ?: Modifier
        )
    }
}
