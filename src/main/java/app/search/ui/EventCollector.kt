/*
 * Turns each LoginNavigation value into an action. When a navigator is present it is called
 * through go or show; without one, retryRequest or closeRequest is set to true. CampsiteNavigation
 * always launches EventCollectorLaunch in scope, whether or not a navigator exists.
 */
package app.search.ui

import B0.E2_2
import E0.b0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EventCollector(
    private val navigator: CardItem?,
    private val scope: CoroutineScope,
    private val viewModel: SearchFilterState,
    private val closeRequest: b0_2<Boolean>,
    private val dialogState: E2_2,
    private val onDismiss: () -> Unit,
    private val retryRequest: b0_2<Boolean>,
    private val onConfirm: () -> Unit,
) : FlowCollector<LoginNavigation> {
    override suspend fun emit(value: LoginNavigation) {
        when (value) {
            NavigationIdle -> {
                // Hands the navigator kind 0 of UnitDialogAction; ComposeContent's filter sheet
                // uses kind 1 with the same values.
                if (navigator != null) {
                    navigator.go(UnitDialogAction(0, dialogState, onDismiss, scope))
                } else {
                    retryRequest.value = true
                }
            }
            CampsiteNavigation -> {
                scope.launch(block = EventCollectorLaunch(dialogState, onConfirm, null, 1))
            }
            CampingFiltersNavigation -> {
                if (navigator != null) {
                    navigator.show(FilterStateAction(viewModel, 0))
                } else {
                    closeRequest.value = true
                }
            }
        }
    }
}
