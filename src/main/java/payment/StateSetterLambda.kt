/*
 * Adapts Compose MutableState holders to plain function types, so a callback can write a value
 * directly or store whether a FocusState is focused.
 */
package payment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

private class StateSetterLambda<T>(private val state: MutableState<T>) : (T) -> Unit {
    override fun invoke(value: T) {
        state.value = value
    }
}

private class FocusStateSetterLambda(private val isSearchFocused: MutableState<Boolean>) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        isSearchFocused.value = focusState.isFocused
    }
}
