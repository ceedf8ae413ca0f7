/*
 * Turns a text-field edit into a state update. The incoming text replaces one field of the current
 * SetPasswordUiState, the copy passes through CountdownRunnable.withValidation, and the result is
 * written back to viewModel.uiState. caseIndex picks which copyWith argument receives the text.
 * The read-copy-compareAndSet loop repeats until the flow still holds the value that was read.
 */
package app.actions

class QueryFieldUpdater(
    @JvmField val viewModel: CountdownRunnable,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {
    // Writes the new text into the set-password state, retrying until the compare-and-set succeeds.
    override fun invoke(text: Any?): Any? {
        // Index 0 passes the text as the first copyWith value with the second as null, and ends
        // with 506. Any other index, negatives included, swaps those two values and ends with 505.
        when (caseIndex) {
            0 -> {
                // A non-String argument throws ClassCastException here, before any state is read.
                val password = text as String
                val stateFlow = viewModel.uiState
                while (true) {
                    val value = stateFlow.value
                    val updated = CountdownRunnable.withValidation(
                        SetPasswordUiState.copyWith(
                            value as SetPasswordUiState,
                            password,
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            506
                        )
                    )
                    // A failed compareAndSet means uiState no longer equals the value read above.
                    // The loop then starts over from a fresh read rather than overwriting that
                    // newer state.
                    if (stateFlow.compareAndSet(value, updated)) {
                        return Unit
                    }
                }
            }
            else -> {
                val password = text as String
                val stateFlow = viewModel.uiState
                while (true) {
                    val value = stateFlow.value
                    val updated = CountdownRunnable.withValidation(
                        SetPasswordUiState.copyWith(
                            value as SetPasswordUiState,
                            null,
                            password,
                            null,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            505
                        )
                    )
                    if (stateFlow.compareAndSet(value, updated)) {
                        return Unit
                    }
                }
            }
        }
    }
}
