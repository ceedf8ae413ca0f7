package app.coroutines3

import B0.E2_2
import E0.b0_2

class ClearRefreshingCoroutine(
    private val refresher: E2_2,
    private val isRefreshing: b0_2<Boolean>
) {
    /**
     * The flag stays true if refresher.b() throws, since the reset is skipped.
     */
    suspend fun clearRefreshing() {
        // Suspend on the refresher before the flag is reset
        refresher.b()
        // Clear refreshing state
        isRefreshing.value = false
    }
}
