/*
 * ViewModel that ties a back stack entry to a SaveableStateHolder key through a weak reference, so
 * clearing the entry frees its saved UI state without keeping the holder alive.
 */
package app.navigation2

import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.refs.ContentSlotRef as CoroutineLambda
import java.lang.ref.WeakReference
import java.util.UUID

/** Keeps a stable key per back stack entry and drops its saved state when cleared. */
class SaveableBackStackViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    constructor() : this(SavedStateHandle())

    /**
     * Must be assigned before onCleared runs, or reading it throws.
     */
    lateinit var saveableStateHolderRef: CoroutineLambda

    var stateHolderRef: CoroutineLambda
        get() = saveableStateHolderRef
        set(value) { saveableStateHolderRef = value }

    /**
     * The key is generated once and stored in the handle, so a recreated model for the same entry
     * reads back the same key.
     */
    val backStackEntryKey: String =
        savedStateHandle[SAVED_STATE_KEY] ?: UUID.randomUUID().toString().also {
            savedStateHandle[SAVED_STATE_KEY] = it
        }

    override fun onCleared() {
        ((saveableStateHolderRef.value as WeakReference<*>).get() as SaveableStateHolder?)
            ?.removeState(backStackEntryKey)
        (saveableStateHolderRef.value as WeakReference<*>).clear()
    }

    companion object {
        private const val SAVED_STATE_KEY = "SaveableStateHolder_BackStackEntryKey"
    }
}
