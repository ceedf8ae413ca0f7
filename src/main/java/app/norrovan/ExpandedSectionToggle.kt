package app.norrovan

import androidx.compose.runtime.MutableState

class ExpandedSectionToggle(
    private val expanded: Boolean,
    private val sectionIndex: Int,
    private val expandedSectionState: MutableState<Int?>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Tapping the expanded section collapses all sections. Tapping any other section makes it the
     * only expanded one.
     */
    override fun invoke() {
        // Every kind toggles the section the same way.
        expandedSectionState.value = if (expanded) null else sectionIndex
    }
}
