/*
 * Renders the active camping filters as Compose content through a three-argument function object
 * whose kind picks the layout. Kind 0 emits a removable chip per filter name, an optional chip for
 * the title and a select button. Kind 1 passes every stored value to showFilterList. Both kinds
 * share the list, title, callbacks and navigation state fixed at construction.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.search.compose

import actions.ActionLambda
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.search.ui2.showFilterButton
import app.search.ui2.showFilterChip
import app.search.ui2.showFilterList
import app.search.ui2.showRemovableChip

// kind 0 renders the chips of a FlowRow, kind 1 the filter list as a lazy list item.
class FilterRowLambda private constructor(
    private val filters: List<*>,
    private val title: String?,
    private val onClear: CoroutineLambda,
    private val onSelect: CoroutineLambda,
    private val state: CampingFiltersNavigation,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds kind 1. Its parameter order differs from the kind 0 constructor below, and that order
     * is what tells the two overloads apart at a call site.
     */
    constructor(
        filters: List<*>,
        state: CampingFiltersNavigation,
        onSelect: CoroutineLambda,
        title: String?,
        onClear: CoroutineLambda
    ) : this(filters, title, onClear, onSelect, state, 1)

    constructor(
        filters: List<*>,
        title: String?,
        onClear: CoroutineLambda,
        onSelect: CoroutineLambda,
        state: CampingFiltersNavigation
    ) : this(filters, title, onClear, onSelect, state, 0)

    /**
     * p0 is the scope, p1 the Composer and p2 the changed flags. Any kind but 0 takes the
     * list-item branch, and the result is always Unit.
     */
    override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                p0 as FlowRowScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(265307017)
                    // Each element must be a String or the cast throws ClassCastException. An
                    // empty list emits no chips.
                    for (filterName in filters) {
                        filterName as String
                        composer.startReplaceGroup(1776947274)
                        val invalid = composer.changed(state) or composer.changed(filterName)
                        var remembered = composer.rememberedValue()
                        // A new ActionLambda is built and stored only when state or filterName
                        // changed or the slot read back is Composer.Empty; otherwise the stored one is
                        // reused.
                        if (invalid || remembered === Composer.Empty) {
                            remembered = ActionLambda(26, state, filterName)
                            composer.updateRememberedValue(remembered)
                        }
                        // The cast requires the remembered value to be a no-argument function,
                        // which becomes that chip's remove action.
                        @Suppress("UNCHECKED_CAST")
                        val onRemove = remembered as () -> Unit
                        composer.endReplaceGroup()
                        showRemovableChip(filterName, onRemove, null, composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(265312207)
                    // A null title emits nothing, but the group is opened and closed either way,
                    // so the slot layout stays the same.
                    title?.let {
                        showFilterChip(it, onClear, null, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // The select button needs two or more filters: a list of size 1 gives a chip
                    // and no button, while size 2 gives both.
                    if (filters.size > 1) {
                        showFilterButton(onSelect, null, composer, 0)
                    }
                }
            }
            else -> {
                p0 as LazyItemScope
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Example: changed 0x10 masks to 16, so a skipping composer skips. Changed 0x11
                // masks to 0x11, so the list is composed.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    filters.showFilterList(state, onSelect, title, onClear, composer, 8)
                }
            }
        }
        return Unit
    }
}
