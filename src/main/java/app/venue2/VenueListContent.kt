/*
 * Fills a LazyList in a fixed order. A top spacer as tall as the given padding comes first, then
 * the alerts item and four section items that decide for themselves whether to draw. Up to three
 * conditional sections follow, and a closing spacer ends the list.
 */
package app.venue2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Dp
import app.common.LazyItemContent

// Builds the items of the venue detail list; the last three sections only appear when they have content.
class VenueListContent(
    private val uiState: VenueItemUiState,
    private val padding: Dp,
    private val onOpenAlerts: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = VenueSpacerItem(0, padding).content)
        scope.item(content = LazyItemContent(12, uiState, onOpenAlerts).content)
        scope.item(content = VenueSectionItem(uiState, 0).content)
        scope.item(content = VenueSectionItem(uiState, 1).content)
        scope.item(content = VenueSectionItem(uiState, 2).content)
        scope.item(content = VenueSectionItem(uiState, 3).content)
        // A blank description skips the overview item entirely, so it takes no list slot.
        if (uiState.description.isNotBlank()) {
            scope.item(content = VenueSectionItem(uiState, 4).content)
        }
        // Kinds 5 and 6 map to site details and need-to-know, and an empty passes list or blank
        // notes drops them.
        if (uiState.passes.isNotEmpty()) {
            scope.item(content = VenueSectionItem(uiState, 5).content)
        }
        if (uiState.notes.isNotBlank()) {
            scope.item(content = VenueSectionItem(uiState, 6).content)
        }
        scope.item(content = VenueEmptySpacerContent.content)
    }
}
