/*
 * Builds composable lazy-list item content for five booking and site filter sections. Each reads
 * one key from the grouped filters map and renders it with FilterWidgets.filterSection. Unlike the
 * amenity builders, these take no selected keys and no clear callback. For that reason they never
 * pass a per-section clear action of their own.
 */
package app.search.filters

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.seltalor.r1smobile.R
import app.search.ui2.FilterWidgets

/**
 * Only this builder spells out the last three arguments. It passes true for the boolean and null
 * for the second string and the clear callback. The other builders here leave those to
 * filterSection's default values.
 */
fun bookingTypesSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder
): @Composable LazyItemScope.() -> Unit = {
    val filterItems = filters["booking_types"] ?: emptyList()
    FilterWidgets.filterSection(stringResource(R.string.booking_types), filterItems, optionsMap, stateHolder, true, null, null)
}

/**
 * A missing "key_characteristics" entry becomes an empty list, so filterSection is never handed
 * null items.
 */
fun keyCharacteristicsSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder
): @Composable LazyItemScope.() -> Unit = {
    val filterItems = filters["key_characteristics"] ?: emptyList()
    FilterWidgets.filterSection(stringResource(R.string.key_characteristics), filterItems, optionsMap, stateHolder)
}

fun campingTypeSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder
): @Composable LazyItemScope.() -> Unit = {
    val filterItems = filters["camping_type"] ?: emptyList()
    FilterWidgets.filterSection(stringResource(R.string.camping_type), filterItems, optionsMap, stateHolder)
}

/**
 * The local val reuses the name stringResource and holds the resolved electricity heading.
 */
fun electricitySection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder
): @Composable LazyItemScope.() -> Unit = {
    val stringResource = stringResource(R.string.electricity)
    val filterItems = filters["electricity"] ?: emptyList()
    FilterWidgets.filterSection(stringResource, filterItems, optionsMap, stateHolder)
}

/**
 * Reads "availability" and, like the other four-argument calls, relies on filterSection's defaults
 * for the remaining parameters.
 */
fun availabilitySection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder
): @Composable LazyItemScope.() -> Unit = {
    val availabilityText = stringResource(R.string.availability)
    val availabilityItems = filters["availability"] ?: emptyList()
    FilterWidgets.filterSection(availabilityText, availabilityItems, optionsMap, stateHolder)
}
