package app.lifecycle

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.passes.LifecycleEventMap
import app.passes.PassListFragment
import app.passtabs.PassTab

/**
 * Observer of the pass list fragment: each resume sets the screen title of the tab shown; the first
 * resume, before any tab is chosen, loads the Active tab.
 */
class FragmentLifecycleObserver(private val fragment: PassListFragment, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        if (LifecycleEventMap.`$SwitchMap$androidx$lifecycle$Lifecycle$Event`[event.ordinal] != 1) return
        val filter = fragment.viewModel.passFilter
        if (filter == PassTab.None) fragment.viewModel.applyFilter(PassTab.Active)
        fragment.announceTab(if (filter == PassTab.None) PassTab.Active else filter)
    }
}
