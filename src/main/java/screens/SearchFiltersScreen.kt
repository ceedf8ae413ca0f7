/*
 * Lays out the search filters screen from top to bottom: a header, an optional progress bar, a
 * scrolling list of steppers and filter sections, and a bottom action bar. All selection values
 * come in as parameters, and every change goes out through the callbacks. The only state kept here
 * is which collapsible sections are open. filterItems maps each category to its options; two
 * lookups built from it let a section find an option by key and report a tap together with that
 * option's category.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.search.filters.FilterItem
import app.search.filters.FilterStateHolder
import app.search.filters.activitiesNearbySection
import app.search.filters.allowableEquipmentSection
import app.search.filters.availabilitySection
import app.search.filters.bookingTypesSection
import app.search.filters.campingAmenitiesSection
import app.search.filters.campingTypeSection
import app.search.filters.electricalHookupSection
import app.search.filters.electricitySection
import app.search.filters.facilityTypeSection
import app.search.filters.federalAgenciesSection
import app.search.filters.guestsStepperItem
import app.search.filters.keyCharacteristicsSection
import app.search.filters.startTimeSection
import app.search.filters.tourTypesSection
import app.search.ui2.FilterActionBar
import app.search.ui2.FilterWidgets
import app.search.ui2.labeledSwitch
import app.theme.AppTheme

/**
 * The search filters screen: the trip-preferences switch, the group size, vehicle length and tour
 * duration steppers, the filter sections by group, and the bar that clears the filters or shows
 * the results.
 */
@Composable
fun SearchFiltersScreen(
    selected: Map<String, Boolean>,
    groupSize: Int,
    vehicleLength: Int,
    tourDuration: Int,
    tourDurationLabel: String,
    savedPreferences: Boolean,
    buttonLabel: String,
    isLoading: Boolean,
    isResultsReturnedFromSearch: Boolean,
    sortResults: String,
    filterItems: Map<String, List<FilterItem>>,
    onBackClicked: () -> Unit,
    onClearAllClicked: () -> Unit,
    onFilterClick: (String, String) -> Unit,
    onGroupSizeIncreased: () -> Unit,
    onGroupSizeDecreased: () -> Unit,
    onVehicleLengthIncreased: () -> Unit,
    onVehicleLengthDecreased: () -> Unit,
    onTourDurationIncreased: () -> Unit,
    onTourDurationDecreased: () -> Unit,
    onSavePreferencesCheckChanged: (Boolean) -> Unit,
    onViewResultsClicked: () -> Unit,
    onSaveAsNewFilterClicked: (Boolean) -> Unit,
    onReturnToSearchClicked: () -> Unit,
) {
    val colors = AppTheme.colors
    val dimens = AppTheme.dimens
    // Holds the names of the open collapsible sections. It is remembered across recompositions but
    // not saved across configuration changes, and it starts empty.
    var expanded by remember { mutableStateOf(emptySet<String>()) }
    // Maps each option key (a FilterItem's first value) to its category and is rebuilt only when
    // filterItems changes. If the same key appears in two categories, toMap keeps the pair from
    // the category iterated last.
    val categoryOf = remember(filterItems) {
        filterItems.flatMap { (category, items) -> items.map { it.first to category } }.toMap()
    }
    // Indexes every option by its key across all categories. For a repeated key, associateBy
    // likewise keeps the last option.
    val optionsMap = remember(filterItems) { filterItems.values.flatten().associateBy { it.first } }
    // Rebuilt on every recomposition from the current selection. A tap on key K reports (category
    // of K, K), with an empty category when K is not in filterItems.
    val stateHolder = FilterStateHolder(selected) { key, _ -> onFilterClick(categoryOf[key].orEmpty(), key) }
    // Toggles a section in the expanded set: with {"a"}, toggling "a" gives {} and toggling "b"
    // gives {"a", "b"}. Assigning the new set triggers recomposition.
    val toggleSection: (String) -> Unit = { section -> expanded = if (section in expanded) expanded - section else expanded + section }

    Column(Modifier.fillMaxSize().background(colors.defaultBackground)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClicked) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.text01)
            }
            Text("Filters", Modifier.weight(1f), color = colors.text01, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            TextButton(onClick = onClearAllClicked) { Text("Clear all", color = colors.link) }
        }
        // The progress bar takes space only while loading, so the list below moves down during a
        // load.
        if (isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        // weight(1f) makes the list fill the height left between the header and the action bar,
        // which keeps the bar on screen.
        LazyColumn(Modifier.weight(1f).fillMaxWidth().padding(horizontal = dimens.spacingMedium)) {
            item { labeledSwitch("My trip preferences", savedPreferences, onSavePreferencesCheckChanged) }
            item(content = guestsStepperItem(groupSize, onGroupSizeDecreased, onGroupSizeIncreased))
            item {
                // An empty length shows "Any": 0 gives "Any" and 35 gives "35 ft". The final flag
                // is true only above 0.
                FilterWidgets.quantityStepper("Vehicle length", vehicleLength, if (vehicleLength > 0) "$vehicleLength ft" else "Any", onVehicleLengthDecreased, onVehicleLengthIncreased, vehicleLength > 0)
            }
            item {
                FilterWidgets.quantityStepper("Tour duration", tourDuration, tourDurationLabel, onTourDurationDecreased, onTourDurationIncreased, tourDuration > 0)
            }
            // The first five sections get no expanded set or toggle. The sections from facility
            // type onward receive both and share the one expanded set held here.
            item(content = bookingTypesSection(filterItems, optionsMap, stateHolder))
            item(content = availabilitySection(filterItems, optionsMap, stateHolder))
            item(content = campingTypeSection(filterItems, optionsMap, stateHolder))
            item(content = electricitySection(filterItems, optionsMap, stateHolder))
            item(content = keyCharacteristicsSection(filterItems, optionsMap, stateHolder))
            item(content = facilityTypeSection(filterItems, optionsMap, stateHolder, expanded, toggleSection))
            item(content = allowableEquipmentSection(filterItems, optionsMap, stateHolder, expanded, toggleSection))
            item(content = campingAmenitiesSection(filterItems, optionsMap, stateHolder, expanded, toggleSection))
            item(content = electricalHookupSection(filterItems, optionsMap, stateHolder, expanded, toggleSection))
            item(content = startTimeSection(filterItems, optionsMap, stateHolder, expanded, toggleSection))
            item(content = tourTypesSection(filterItems, optionsMap, stateHolder, expanded, toggleSection))
            item(content = federalAgenciesSection(filterItems, optionsMap, stateHolder, expanded, toggleSection))
            item(content = activitiesNearbySection(filterItems, optionsMap, stateHolder, expanded, toggleSection))
        }
        // The bar's first flag is true when any filter is selected or any stepper is above 0; for
        // example, groupSize = 2 with nothing selected still sets it. The second flag needs
        // results returned from search and no load in progress. An empty buttonLabel falls back to
        // "Show Results".
        FilterActionBar(
            "Clear",
            buttonLabel.ifEmpty { "Show Results" },
            selected.any { it.value } || groupSize > 0 || vehicleLength > 0 || tourDuration > 0,
            isResultsReturnedFromSearch && !isLoading,
            onClearAllClicked,
            onViewResultsClicked,
        )
    }
}
