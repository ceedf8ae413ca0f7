/*
 * Wraps a dropdown choice as a no-argument action that reports the chosen string and collapses the
 * menu by setting the shared expanded flag to false. The three classes differ only in the order of
 * those two steps.
 */
package payment

import androidx.compose.runtime.MutableState

// Closes the menu first, then reports the chosen tour.
class DismissTourMenuAction(
    val onTourSelected: (String) -> Unit,
    val option: String,
    val expandedState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Collapses before reporting, the reverse of the other two actions.
        expandedState.value = false
        onTourSelected(option)
    }
}

class DismissMenuAction(
    val onOptionSelected: (String) -> Unit,
    val option: String,
    val expandedState: MutableState<Boolean>
) : Function0<Unit> {
    /**
     * Accepts and discards kind, building the same action.
     */
    constructor(onOptionSelected: (String) -> Unit, option: String, expandedState: MutableState<Boolean>, kind: Int) :
        this(onOptionSelected, option, expandedState)

    override fun invoke() {
        onOptionSelected(option)
        expandedState.value = false
    }
}

class DismissCarrierMenuAction(
    val onCarrierSelected: (String) -> Unit,
    val carrier: String,
    val expandedState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onCarrierSelected(carrier)
        expandedState.value = false
    }
}
