package app.callbacks3

import kotlinx.coroutines.CoroutineScope

/**
 * Suspends while collecting one view-model flow into a FavoritesCollector of the same type: 0 for
 * events, 1 for screen states, and any other type returns at once.
 */
internal class FavoritesCollectCoroutine(private val type: Int, private val fragment: ResultsFragment) {
    suspend operator fun invoke(scope: CoroutineScope){
        when(type){
            0 -> {
                fragment.viewModel.eventFlow.collect(FavoritesCollector(0, fragment))
            }
            1 -> {
                fragment.viewModel.groupsStateView.collect(FavoritesCollector(1, fragment))
            }
        }
    }
}
