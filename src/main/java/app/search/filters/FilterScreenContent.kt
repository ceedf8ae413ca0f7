@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.filters

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search.ui2.SearchFilterScreen

/**
 * Creates a Composable content function that combines all filter screen components.
 *
 * @param filterCheckedMap Map of filter keys to their checked state
 * @param durationDisplayText Display text for tour duration
 * @param resultButtonText Text for the result button
 * @param expandedSections Set of expanded section names
 * @param filterPairs Map of filter pairs
 * @return Composable function that creates the filter screen
 */
fun filterScreenContent(
    filterCheckedMap: Map<String, Boolean>,
    minValue: Int,
    maxValue: Int,
    stepValue: Int,
    durationDisplayText: String,
    isEnabled: Boolean,
    resultButtonText: String,
    hasResults: Boolean,
    isLoading: Boolean,
    expandedSections: Set<String>,
    filterPairs: Map<*, *>,
    decreaseAction: Function0<Unit>,
    increaseAction: Function0<Unit>,
    valueAction: Function2<Any?, Any?, Unit>,
    applyAction: Function0<Unit>,
    clearAction: Function0<Unit>,
    backAction: Function0<Unit>,
    resetAction: Function0<Unit>,
    durationAction: Function0<Unit>,
    sectionAction: Function0<Unit>,
    toggleAction: Function1<Any?, Unit>,
    sectionClickAction: Function0<Unit>,
    sectionToggle: Function1<Any?, Unit>,
    listAction: Function0<Unit>,
    @Suppress("UNUSED_PARAMETER") changed: Int
): Function2<Composer, Int, Unit> {
    // The returned lambda ignores its Int argument, and the outer changed parameter is unused;
    // SearchFilterScreen gets a fixed flag value instead. Arguments are passed by position, and
    // many share the type Function0<Unit>. Reordering parameters here or in SearchFilterScreen can
    // still compile but swap the actions.
    return { composer, _ ->
        SearchFilterScreen(
            filterCheckedMap,
            minValue,
            maxValue,
            stepValue,
            durationDisplayText,
            isEnabled,
            resultButtonText,
            hasResults,
            isLoading,
            expandedSections,
            filterPairs,
            decreaseAction,
            increaseAction,
            valueAction,
            applyAction,
            clearAction,
            backAction,
            resetAction,
            durationAction,
            sectionAction,
            toggleAction,
            sectionClickAction,
            sectionToggle,
            listAction,
            composer,
            updateChangedFlags(1073741833)
        )
    }
}
