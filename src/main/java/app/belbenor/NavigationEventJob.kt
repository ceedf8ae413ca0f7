/*
 * Runs one task chosen by kind. Kinds 0 and 1 collect the view model's events and state flows.
 * Kind 2 calls onSecondaryAction with state, and any other kind calls onPrimaryAction.
 */
package app.belbenor

class NavigationEventJob(val host: FragmentHost, val state: Int = 0, val kind: Int) {
    suspend fun run() {
        when(kind){
            0 -> host.viewModel.events.collect(NavigationEventCollector(host, 0))
            1 -> host.viewModel.state.collect(NavigationEventCollector(host, 1))
            2 ->host.viewModel.onSecondaryAction(state)
            else ->host.viewModel.onPrimaryAction(state)
        }
    }
}
