/*
 * Sets a single MutableState to true, false or null, or flips it, each time it is invoked, with
 * kind choosing which, so one class serves as many no-argument callbacks. The account settings
 * body remembers kind 0 to show the lock screen, kind 1 to clear the payments refresh flag and
 * kind 2 to dismiss the lock screen.
 */
package app.account.callbacks

import androidx.compose.runtime.MutableState

/** State callbacks that set, clear or toggle a state value, selected by [kind]. */
class MutableStateToggleHandler(
    val state: MutableState<Any?>,
    val kind: Int
) : () -> Unit {

    /**
     * Each write goes through state.value, so Compose readers of that state recompose after the
     * change.
     */
    override fun invoke() {
        when (kind) {
            0 -> state.value = true
            1 -> state.value = false
            2 -> state.value = false
            3 -> state.value = true
            4 -> state.value = false
            5 -> {
                @Suppress("UNCHECKED_CAST")
                state.value = null
            }
            6 -> state.value = false
            7 -> {
                @Suppress("UNCHECKED_CAST")
                state.value = null
            }
            8 -> state.value = false
            9 -> state.value = false
            10 -> state.value = false
            // Kinds 11 to 21 and 25 flip the value and need a Boolean in the state; a null or any
            // other type makes the cast throw.
            11 -> state.value = !(state.value as Boolean)
            12 -> state.value = !(state.value as Boolean)
            13 -> state.value = !(state.value as Boolean)
            14 -> state.value = !(state.value as Boolean)
            15 -> state.value = !(state.value as Boolean)
            16 -> state.value = !(state.value as Boolean)
            17 -> state.value = !(state.value as Boolean)
            18 -> state.value = !(state.value as Boolean)
            19 -> state.value = !(state.value as Boolean)
            20 -> state.value = !(state.value as Boolean)
            21 -> {
                state.value = !(state.value as Boolean)
            }
            22 -> state.value = false
            23 -> state.value = false
            24 -> {
                state.value = false
            }
            25 -> state.value = !(state.value as Boolean)
            26 -> state.value = true
            27 -> state.value = false
            // Kind 28 and any kind not listed, negative ones included, store null.
            28 -> state.value = null
            else -> {
                @Suppress("UNCHECKED_CAST")
                state.value = null
            }
        }
    }
}
