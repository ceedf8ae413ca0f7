/*
 * Reacts to values collected from the host view model's flows. Kind 0 turns navigation actions
 * into activity launches. Any other kind handles OpenOrdersEvent by starting orders handling in
 * the view model's scope, and BackEvent by forwarding a back press. NavigationEventJob creates it
 * with kind 0 for events and kind 1 for state. Values that match no branch are ignored.
 */
package app.belbenor

import androidx.lifecycle.viewModelScope
import app.ui2.ActivityLauncher
import app.ui2.PassUtil
import com.seltalor.r1smobile.utilities.takeIfSafe
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class NavigationEventCollector(val host: FragmentHost, val kind: Int): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(kind){
            0 -> {
                when (value) {
                    is NavigateToOrdersAction -> {
                        // If the host has no activity, the action is dropped without launching
                        // anything.
                        host.activity?.let { activity ->
                            ActivityLauncher.launch(activity, value.navigation)
                        }
                    }
                    is NavigateToPassDetailAction -> {
                        val currentPass = value.passSelected
                        val sortedPasses = value.passes

                        host.activity?.takeIfSafe()?.run {
                            PassUtil.openPassDetail(this,currentPass,sortedPasses)
                        }
                    }
                }
            }
            else -> {
                when (value) {
                    OpenOrdersEvent -> {
                        val viewModel = host.viewModel
                        val arguments = host.arguments
                        // The handling runs in a launched coroutine, so emit returns without
                        // waiting for it.
                        viewModel.viewModelScope.launch {
                            viewModel.handleOrdersClick(arguments)
                        }
                    }
                    BackEvent -> host.viewModelLazy.value.onBackPressed()
                }
            }
        }
    }
}
