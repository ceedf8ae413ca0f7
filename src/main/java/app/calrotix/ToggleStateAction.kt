/*
 * Gives a Boolean MutableState a fixed reaction per caseId. Ids 0–2, 10, 11, 13 and 14 clear it.
 * Ids 3–9 flip it. Id 12, and any id not listed, set it to true.
 */
package app.calrotix

import androidx.compose.runtime.MutableState

class ToggleStateAction(
    val state: MutableState<Boolean>,
    val caseId: Int
) : () -> Unit {

    override fun invoke() {
        // Example: for id 3, a state that is false becomes true, and a second call turns it back
        // to false.
        when (caseId) {
            0 -> { state.value = false }
            1 -> { state.value = false }
            2 -> { state.value = false }
            3 -> { state.value = !state.value }
            4 -> { state.value = !state.value }
            5 -> { state.value = !state.value }
            6 -> { state.value = !state.value }
            7 -> { state.value = !state.value }
            8 -> { state.value = !state.value }
            9 -> { state.value = !state.value }
            10 -> { state.value = false }
            11 -> { state.value = false }
            12 -> { state.value = true }
            13 -> { state.value = false }
            14 -> { state.value = false }
            else -> { state.value = true }
        }
    }
}
