/*
 * Collects one view-model flow of the detail activity, suspending run while it does. Kind 0 sends
 * eventFlow to the navigation collector; any other kind sends uiStateFlow to the state collector.
 */
package app.pass.detail

import com.seltalor.r1smobile.activities.pass.v2.belbenor.detail.WeldaNexDetailActivity

internal class PassDetailLoader(private val activity: WeldaNexDetailActivity, private val kind: Int) {

    suspend fun run() {
        when (kind) {
            0 -> activity.viewModel.eventFlow.collect(app.pass.detail.PassDetailCollector(activity, 0))
            else -> activity.viewModel.uiStateFlow.collect(app.pass.detail.PassDetailCollector(activity, 1))
        }
    }
}
