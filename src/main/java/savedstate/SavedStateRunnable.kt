package savedstate

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.reservation.MyReservationsFragment
import reservationtabs.PassTab

/** The reservations list's lifecycle hook: on its first start, before any tab is chosen, it opens the first tab. */
class SavedStateRunnable(val fragment: MyReservationsFragment, val kind: Int) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        if (fragment.viewModel.currentState == PassTab.None) fragment.binding.firstTab.performClick()
    }
}
