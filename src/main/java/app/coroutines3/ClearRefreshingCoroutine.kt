package app.coroutines3

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ClearRefreshingCoroutine(
    private val refresher: SheetState,
    private val isRefreshing: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    constructor(refresher: SheetState, state: MutableState<Any?>, completion: Continuation<*>?, kind: Int) :
        this(refresher, state as MutableState<Boolean>)

    override suspend fun invoke(scope: CoroutineScope) = clearRefreshing()

    /**
     * The flag stays true if refresher.hide() throws, since the reset is skipped.
     */
    suspend fun clearRefreshing() {
        // Suspend on the refresher before the flag is reset
        refresher.hide()
        // Clear refreshing state
        isRefreshing.value = false
    }
}
