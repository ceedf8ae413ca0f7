package app.cyravia

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that collects one of the view model's flows into the fragment.
 *
 * @param caseIndex 0 collects the navigation flow, anything else the UI state flow.
 */
class CampgroundEventLoop(private val fragment: CampgroundFragment, private val caseIndex: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> fragment.viewModel.apply {
                // collect suspends for as long as the flow emits; each flow has its own collector
                // case.
                requestFlow.collect(CampgroundEventCollector(fragment, 0))
            }

            else -> fragment.viewModel.apply {
                uiState.collect(CampgroundEventCollector(fragment, 1))
            }
        }
    }
}
