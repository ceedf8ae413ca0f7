@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.filters

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.seltalor.r1smobile.activities.search.filters.SearchFiltersComposeActivity

/**
 * Generic two-argument action for search filter screen.
 *
 * Variants:
 * - 0: (composer, changed) -> recomposes the activity's content
 * - 1: Filter checked action (key: String, checked: Boolean)
 */
class FilterValueAction : Function2<Any?, Any?, Unit> {

    private val kind: Int
    private val activity: SearchFiltersComposeActivity

    /**
     * The one-argument constructor builds the filter-checked variant.
     */
    constructor(activity: SearchFiltersComposeActivity) {
        kind = 1
        this.activity = activity
    }

    // Selects the recomposition variant; the value of the second argument is not used.
    constructor(activity: SearchFiltersComposeActivity, @Suppress("UNUSED_PARAMETER") variant: Int) {
        kind = 0
        this.activity = activity
    }

    @Suppress(names = ["UNCHECKED_CAST"])
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // p1 must be a Composer here; p2 is ignored.
                activity.Content(p1 as Composer, updateChangedFlags(9))
            }
            else -> {
                // Filter checked action (key: String, checked: Boolean)
                val key = p1 as String
                val checked = p2 as Boolean

                with(activity.viewModel) {
                    // A copied map is assigned so the state receives a new value. A key not yet
                    // present is added.
                    selectedState.value = selectedState.value.toMutableMap().apply {
                        put(key, checked)
                    }

                    // Before ready is true the change is not flagged, but the search still runs.
                    if (ready) {
                        filtersChangedState.value = true
                    }
                    runSearch()
                }
            }
        }
    }
}
