/*
 * Changes one shared integer state according to kind. The value can be stepped down to a floor of
 * 1, stepped up to a cap of 14, or reset.
 */
package app.booking.dialog

import androidx.compose.runtime.MutableIntState

internal class TabAndNightsAction(
    private val state: MutableIntState,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val decremented = state.intValue - 1
                // For example, from 1 the step gives 0, so the value is held at 1.
                state.intValue = if (decremented < 1) 1 else decremented
            }
            1 -> {
                val incremented = state.intValue + 1
                // For example, from 14 the step gives 15, so the value is held at 14.
                state.intValue = if (incremented > 14) 14 else incremented
            }
            // Kinds 2 and 3 set the value to 0, which is below the floor that the decrement keeps.
            // Any other kind sets it to 1.
            2, 3 -> state.intValue = 0
            else -> state.intValue = 1
        }
    }
}
