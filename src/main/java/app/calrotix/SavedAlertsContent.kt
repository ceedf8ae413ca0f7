/*
 * Holds a saved-alerts list, the alert id and a manage-click callback, and its composable invoke()
 * passes all three unchanged to the saved-alerts panel.
 */
package app.calrotix

import androidx.compose.runtime.Composable
import app.ui2.SearchPanels
import com.seltalor.r1smobile.model.JalmeRelItemData

class SavedAlertsContent(
    val savedAlerts: List<JalmeRelItemData>,
    val alertId: Long,
    val onManageAlertsClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        SearchPanels.showSavedAlerts(
            savedAlerts = savedAlerts,
            alertId = alertId,
            onManageAlertsClick = onManageAlertsClick
        )
    }
}
