/*
 * Function object for a selectable entry: when invoked it stores value as the current selection,
 * passes it to onSelected and then sets the expanded state to false. Both kind branches run the
 * same three steps in the same order.
 */
package app.search.ui

import androidx.compose.runtime.MutableState

class SelectionCallback(
    val value: String,
    val onSelected: (String) -> Unit,
    val selectedState: MutableState<String>,
    val expandedState: MutableState<Boolean>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                selectedState.value = value
                onSelected(value)
                expandedState.value = false
            }
            else -> {
                selectedState.value = value
                onSelected(value)
                expandedState.value = false
            }
        }
    }
}
