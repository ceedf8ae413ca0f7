/*
 * Builds the filter screen's lazy list as a function over LazyListScope. All state and callbacks
 * are taken up front, and items are added only when the returned function runs on a scope. Each
 * item calls a component factory with its share of the arguments plus an integer variant, then
 * invokes the result at once. Header, divider and spacer items come from SubscriptionPlaceholder.
 * filterPairs, filterCheckedMap and valueAction go to every filter section and list section, so
 * they all read and update the same selection state.
 */
package app.search.filters

import androidx.compose.foundation.lazy.LazyListScope
import app.buttons.ActionButtonContent
import app.state.DurationState
import app.toggles.SwitchToggleLambda

/**
 * Creates a function that creates the main LazyColumn content for the filter screen.
 *
 * @param filterPairs Map of filter pairs
 * @param filterCheckedMap Map indicating which filters are checked
 * @param expandedSections Set of expanded section names
 * @param durationDisplayText Display text for duration
 * @return Function that creates LazyColumn content
 */
fun filterListItems(
    isAnyFilterChecked: Boolean,
    toggleAction: Function1<Any?, Unit>,
    clickAction: Function0<Unit>,
    durationState: DurationState,
    filterPairs: Map<*, *>,
    filterCheckedMap: Map<String, Boolean>,
    valueAction: Function2<Any?, Any?, Unit>,
    sectionCount: Int,
    increaseAction: Function0<Unit>,
    decreaseAction: Function0<Unit>,
    expandedSections: Set<String>,
    sectionToggleAction: Function1<Any?, Unit>,
    sectionIndex: Int,
    resetAction: Function0<Unit>,
    applyAction: Function0<Unit>,
    resultCount: Int,
    durationDisplayText: String,
    clearAction: Function0<Unit>,
    backAction: Function0<Unit>
): Function1<LazyListScope, Unit> {
    // Each run adds the same 39 items in a fixed order. No keys are passed, so items are tracked
    // by position, and inserting or moving one shifts every later item.
    return { scope ->
        // Each call below adds one item to the list, in display order
        scope.item {
            // The first row is a toggle shown from isAnyFilterChecked. The trailing 1 selects the
            // SwitchToggleLambda variant.
            SwitchToggleLambda(isAnyFilterChecked, toggleAction, 1)()
        }

        scope.item {
            // The action button gets the duration state and clickAction, with variant 9.
            ActionButtonContent(clickAction, durationState, 9)()
        }

        scope.item {
            SubscriptionPlaceholder.filterSection1Header()
        }
        scope.item {
            // The number passed picks the filter section, not its place on screen. Sections appear
            // in the order 1, 2, 3, 4, 0.
            FilterSectionContent(filterPairs, filterCheckedMap, valueAction, 1)()
        }

        scope.item {
            SubscriptionPlaceholder.filterSection2Divider()
        }
        scope.item {
            SubscriptionPlaceholder.filterSection2Header()
        }
        scope.item {
            FilterSectionContent(filterPairs, filterCheckedMap, valueAction, 2)()
        }

        scope.item {
            SubscriptionPlaceholder.counter1Header()
        }
        scope.item {
            // Counter row variant 1 places sectionCount between increaseAction and decreaseAction.
            FilterListContent(increaseAction, sectionCount, decreaseAction, 1)()
        }

        scope.item {
            SubscriptionPlaceholder.filterSection3Header()
        }
        scope.item {
            FilterSectionContent(filterPairs, filterCheckedMap, valueAction, 3)()
        }

        scope.item {
            SubscriptionPlaceholder.listSection6Divider()
        }
        scope.item {
            SubscriptionPlaceholder.listSection6Header()
        }
        scope.item {
             // List sections appear in the order 6, 7, 0, 1, 2, 3, 4, 5. Each one also gets
             // expandedSections and sectionToggleAction so it can show itself open or closed.
             ListItemLambda(filterPairs, filterCheckedMap, valueAction, expandedSections, sectionToggleAction, 6)()
        }

        scope.item {
            SubscriptionPlaceholder.listSection7Header()
        }
        scope.item {
             ListItemLambda(filterPairs, filterCheckedMap, valueAction, expandedSections, sectionToggleAction, 7)()
        }

        scope.item {
            SubscriptionPlaceholder.filterSection4Header()
        }
        scope.item {
             FilterSectionContent(filterPairs, filterCheckedMap, valueAction, 4)()
        }

        scope.item {
            SubscriptionPlaceholder.counter0Header()
        }
        scope.item {
            // The same counter factory is reused with variant 0. Here resetAction, sectionIndex
            // and applyAction fill the increase, value and decrease slots.
            FilterListContent(resetAction, sectionIndex, applyAction, 0)()
        }

        scope.item {
            SubscriptionPlaceholder.listSection0Header()
        }
        scope.item {
             ListItemLambda(filterPairs, filterCheckedMap, valueAction, expandedSections, sectionToggleAction, 0)()
        }

        scope.item {
            SubscriptionPlaceholder.listSection1Header()
        }
        scope.item {
             ListItemLambda(filterPairs, filterCheckedMap, valueAction, expandedSections, sectionToggleAction, 1)()
        }

        scope.item {
            SubscriptionPlaceholder.filterSection0Header()
        }
        scope.item {
             FilterSectionContent(filterPairs, filterCheckedMap, valueAction, 0)()
        }

        scope.item {
            SubscriptionPlaceholder.listSection2Divider()
        }
        scope.item {
            SubscriptionPlaceholder.listSection2Header()
        }
        scope.item {
             ListItemLambda(filterPairs, filterCheckedMap, valueAction, expandedSections, sectionToggleAction, 2)()
        }

        scope.item {
            SubscriptionPlaceholder.listSection3Header()
        }
        scope.item {
             ListItemLambda(filterPairs, filterCheckedMap, valueAction, expandedSections, sectionToggleAction, 3)()
        }

        scope.item {
            SubscriptionPlaceholder.durationHeader()
        }
        scope.item {
            // The header row takes resultCount, a fixed 0, backAction, durationDisplayText and
            // clearAction.
            HeaderContent(resultCount, 0, backAction, durationDisplayText, clearAction)()
        }

        scope.item {
            SubscriptionPlaceholder.listSection4Divider()
        }
        scope.item {
            SubscriptionPlaceholder.listSection4Header()
        }
        scope.item {
             ListItemLambda(filterPairs, filterCheckedMap, valueAction, expandedSections, sectionToggleAction, 4)()
        }

        scope.item {
            SubscriptionPlaceholder.listSection5Header()
        }
        scope.item {
             ListItemLambda(filterPairs, filterCheckedMap, valueAction, expandedSections, sectionToggleAction, 5)()
        }
        scope.item {
            // A spacer closes the list after the last section.
            SubscriptionPlaceholder.bottomSpacer()
        }
    }
}
