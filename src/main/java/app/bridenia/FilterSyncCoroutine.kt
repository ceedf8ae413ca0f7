package app.bridenia

import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.utilities.orZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Coroutines run for the trip preferences view model:
 * collecting its events, clearing the filters or saving the checked ones.
 */
class FilterSyncCoroutine(
    val viewModel: TripPreferencesViewModel,
    val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 0 collects events, and 1 clears by saving an empty list. Any other value saves the
        // current selection.
        when (caseIndex) {
            0 -> viewModel.events.collect(ItemEventJob)
            1 -> viewModel.saveTripPreferences(emptyList())
            else -> {
                // Apply filters - set isSaving to true
                viewModel._uiState.update { it.copy(isSaving = true) }

                val vFilter = viewModel.vehicleFilter
                val filters = mutableListOf<SearchFilter>()

                // Get checked items from sections
                val checkedItems = viewModel._uiState.value.sections
                    .filterIsInstance<CheckboxItem>()

                // Add group size filter if value > 0
                if (viewModel.groupSizeFilter.numberValue.orZero() > 0) {
                    // The order is group size, then vehicle, then checked filters. A null or zero
                    // numberValue leaves the filter out.
                    filters.add(viewModel.groupSizeFilter)
                }

                // Add vehicle filter if value > 0
                if (vFilter.numberValue.orZero() > 0) {
                    filters.add(vFilter)
                }

                // Add checked filters
                checkedItems.forEach { item ->
                    if (item.isChecked) {
                        // Matches the first group whose title equals the item's section, then the
                        // filter by text. An item with no match is skipped silently.
                        viewModel.tripPreferenceGroups
                            .firstOrNull { it.display == item.section }
                            ?.filters
                            ?.find { it.text == item.title }
                            ?.let { filters.add(it) }
                    }
                }

                // If nothing qualifies, this saves an empty list, the same as case 1.
                viewModel.saveTripPreferences(filters)
            }
        }
    }
}
