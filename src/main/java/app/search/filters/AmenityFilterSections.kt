/*
 * Builds the content lambdas for eight amenity and activity filter sections of a lazy filter list.
 * Each builder reads one key from the grouped filters map and hands its items to
 * FilterWidgets.filterSection. All eight take the same five inputs. optionsMap and stateHolder
 * pass straight through. selectedKeys decides the boolean argument. onClearSection is called back
 * with the section's own key. The returned lambdas are composable extensions on LazyItemScope, so
 * string resources are resolved only when a lazy list item composes them, not when the builder is
 * called.
 */
package app.search.filters

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.seltalor.r1smobile.R
import app.search.ui2.FilterWidgets

/**
 * Reads the "recreation_site_type" group. A missing key yields an empty list, so the section is
 * still composed, with no items. The same key string is used for the lookup, the selectedKeys
 * check and the clear callback, so changing it means changing all three together.
 */
fun facilityTypeSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder,
    selectedKeys: Set<String>,
    onClearSection: (String) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val facilityTypeText = stringResource(R.string.recreation_site_type)
    val facilityTypes = filters["recreation_site_type"] ?: emptyList()
    FilterWidgets.filterSection(facilityTypeText, facilityTypes, optionsMap, stateHolder, selectedKeys.contains("recreation_site_type"), stringResource(R.string.condition), { onClearSection("recreation_site_type") })
}

/**
 * The boolean argument is selectedKeys.contains("allowable_equipment"), so it is true only when
 * that exact key is present. The clear lambda is created on each composition and forwards the key
 * to onClearSection.
 */
fun allowableEquipmentSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder,
    selectedKeys: Set<String>,
    onClearSection: (String) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val allowableEquipText = stringResource(R.string.allowable_equipment)
    val allowableEquip = filters["allowable_equipment"] ?: emptyList()

    FilterWidgets.filterSection(allowableEquipText, allowableEquip, optionsMap, stateHolder, selectedKeys.contains("allowable_equipment"), stringResource(R.string.gallons), { onClearSection("allowable_equipment") })
}

/**
 * Items come from the "start_time" key while the heading comes from R.string.tour_time. The
 * pairing of map key and resource exists only in this function, not in any shared naming.
 */
fun startTimeSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder,
    selectedKeys: Set<String>,
    onClearSection: (String) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val startTimeText = stringResource(R.string.tour_time)
    val startTime = filters["start_time"] ?: emptyList()

    FilterWidgets.filterSection(startTimeText, startTime, optionsMap, stateHolder, selectedKeys.contains("start_time"), stringResource(R.string.tour_times), { onClearSection("start_time") })
}

/**
 * Same shape as the other builders, for "tour_types". Both the heading and the second string
 * argument are resolved inside the composable lambda rather than in the builder.
 */
fun tourTypesSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder,
    selectedKeys: Set<String>,
    onClearSection: (String) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val tourTypesText = stringResource(R.string.tour_types)
    val tourTypes = filters["tour_types"] ?: emptyList()

    FilterWidgets.filterSection(tourTypesText, tourTypes, optionsMap, stateHolder, selectedKeys.contains("tour_types"), stringResource(R.string.modes), { onClearSection("tour_types") })
}

/**
 * For "federal_agencies", an empty list stored under the key behaves the same as a missing key:
 * filterSection receives no items.
 */
fun federalAgenciesSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder,
    selectedKeys: Set<String>,
    onClearSection: (String) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val federalAgenciesText = stringResource(R.string.federal_agencies)
    val federalAgencies = filters["federal_agencies"] ?: emptyList()

    FilterWidgets.filterSection(federalAgenciesText, federalAgencies, optionsMap, stateHolder, selectedKeys.contains("federal_agencies"), stringResource(R.string.agencies), { onClearSection("federal_agencies") })
}

/**
 * Reads "activities_nearby" and passes that same key to onClearSection when the section's clear
 * action fires.
 */
fun activitiesNearbySection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder,
    selectedKeys: Set<String>,
    onClearSection: (String) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val activitiesNearbyText = stringResource(R.string.activities_nearby)
    val activitiesNearby = filters["activities_nearby"] ?: emptyList()

    FilterWidgets.filterSection(activitiesNearbyText, activitiesNearby, optionsMap, stateHolder, selectedKeys.contains("activities_nearby"), stringResource(R.string.activities), { onClearSection("activities_nearby") })
}

/**
 * Looks up, checks and clears the "amenities" key, which does not match the function's name.
 * onClearSection therefore receives "amenities" when this section is cleared.
 */
fun campingAmenitiesSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder,
    selectedKeys: Set<String>,
    onClearSection: (String) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val campingAmenitiesText = stringResource(R.string.camping_amenities)
    val campingAmenities = filters["amenities"] ?: emptyList()

    FilterWidgets.filterSection(campingAmenitiesText, campingAmenities, optionsMap, stateHolder, selectedKeys.contains("amenities"), stringResource(R.string.amenities), { onClearSection("amenities") })
}

/**
 * For "electrical_hookup". With an empty filters map, every builder in this file still produces a
 * section, each with an empty item list.
 */
fun electricalHookupSection(
    filters: Map<String, List<FilterItem>>,
    optionsMap: Map<String, FilterItem>,
    stateHolder: FilterStateHolder,
    selectedKeys: Set<String>,
    onClearSection: (String) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val electricalHookupText = stringResource(R.string.electrical_hookup)
    val electricalHookup = filters["electrical_hookup"] ?: emptyList()

    FilterWidgets.filterSection(electricalHookupText, electricalHookup, optionsMap, stateHolder, selectedKeys.contains("electrical_hookup"), stringResource(R.string.options), { onClearSection("electrical_hookup") })
}
