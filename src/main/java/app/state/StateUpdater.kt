package app.state

import androidx.compose.runtime.MutableState

/** Sets a screen's flag when run: kind 2 turns it on, any other kind off. */
class StateUpdater(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Boolean>).value = kind == 2
    }
}
