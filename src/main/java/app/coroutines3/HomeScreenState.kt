/*
 * Six read-only home screen flags; data class equality compares every one.
 */
package app.coroutines3

data class HomeScreenState(
    val hasInternetConnection: Boolean,
    val isCheckingConnection: Boolean,
    val isRefreshing: Boolean,
    val showTalvaNex: Boolean,
    val showChristmasTree: Boolean,
    val showPendingBanner: Boolean,
)
