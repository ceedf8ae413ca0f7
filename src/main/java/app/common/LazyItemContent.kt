package app.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.AlertLevel
import app.ui2.StatusBanner
import app.venue2.VenueItemUiState

/** A list item of a venue screen; kind 12 is the alerts banner of the venue's facility, which opens the alerts. */
class LazyItemContent(private val kind: Int, private val uiState: VenueItemUiState, private val onClick: () -> Unit) {
    val content: @Composable LazyItemScope.() -> Unit = {
        if (kind == 12 && uiState.alerts.isNotEmpty()) {
            StatusBanner("Alert - ${uiState.alerts.size} alerts for this location.", AlertLevel.WARNING,
                Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 5.dp), onClick = onClick)
        }
    }
}
