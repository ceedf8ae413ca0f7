/*
 * Navigator for dialog destinations. Navigate pushes entries without a transition, while a pop
 * starts one and then completes the transitions of the entries that follow the popped one.
 */
package app.navigation2

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState

/**
 * Navigator that navigates through [DialogDestination]s.
 */
@Navigator.Name("dialog")
class DialogNavigator : Navigator<DialogDestination>() {

    // Lets the dialog host's effects reach the navigator state.
    internal val navigatorState: NavigatorState
        get() = state

    override fun createDestination(): DialogDestination {
        return DialogDestination(this)
    }

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        entries.forEach { entry ->
            state.push(entry)
        }
    }

    override fun popBackStack(
        entry: NavBackStackEntry,
        savedState: Boolean
    ) {
        state.popWithTransition(entry, savedState)

        // The index follows the set's order: for in-progress [A, B, C], popping B gives 1, so only
        // C is marked complete. An entry absent from the set gives -1, which completes all of
        // them.
        val entryIndex = state.transitionsInProgress.value.indexOf(entry)

        state.transitionsInProgress.value
            .forEachIndexed { index, inEntry ->
                if (index > entryIndex) {
                    state.markTransitionComplete(inEntry)
                }
            }
    }
}
