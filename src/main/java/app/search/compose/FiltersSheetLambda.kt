@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.search.ui2.showFilterList

// Composable body that shows the filter list; both kinds render the same content.
class FiltersSheetLambda(
    private val filters: List<*>,
    private val state: CampingFiltersNavigation,
    private val onSelect: CoroutineLambda,
    private val title: String?,
    private val onClear: CoroutineLambda,
    changed: Int,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * p0 must be a Composer and p1 an Int, or the casts throw ClassCastException.
     */
    override operator fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p0 as Composer
                p1 as Int
                // The value of p1 is not forwarded; showFilterList always gets its flags from
                // updateChangedFlags(9).
                filters.showFilterList(state, onSelect, title, onClear, composer, updateChangedFlags(9))
            }
            else -> {
                val composer = p0 as Composer
                p1 as Int
                filters.showFilterList(state, onSelect, title, onClear, composer, updateChangedFlags(9))
            }
        }
        return Unit
    }
}
