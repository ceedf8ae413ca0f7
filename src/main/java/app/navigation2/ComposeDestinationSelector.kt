/*
 * Chooses the exit or enter transition for an animated navigation change by delegating to one of
 * two supplied factories. Kind 0 looks at the entry being left and yields an ExitTransition; every
 * other kind looks at the entry being shown and yields an EnterTransition. Forward navigation goes
 * to unselectedAction: the navigator is not popping and filterFlag is false. A pop or a set flag
 * goes to selectedAction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.NavDestination.Companion.hierarchy

class ComposeDestinationSelector(
    private val gate: ComposeNavigator,
    private val selectedAction: (Any?) -> Any?,
    private val unselectedAction: (Any?) -> Any?,
    private val filterFlag: MutableState<Boolean>,
    private val kind: Int
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the outgoing destination was not created
                // by ComposeNavigator.
                val destination = scope.initialState.destination as ComposeNavigator.Destination
                val transition: ExitTransition?
                if (!gate.isPop.value && !filterFlag.value) {
                    // the hierarchy is walked without using its entries
                    for (node in destination.hierarchy) {
                    }
                    // Each factory receives the whole scope, and a null result is returned as
                    // null.
                    transition = unselectedAction(scope) as ExitTransition?
                } else {
                    for (node in destination.hierarchy) {
                    }
                    transition = selectedAction(scope) as ExitTransition?
                }
                return transition
            }
            else -> {
                // The same cast precondition applies here to the incoming destination.
                val destination = scope.targetState.destination as ComposeNavigator.Destination
                val transition: EnterTransition?
                if (!gate.isPop.value && !filterFlag.value) {
                    for (node in destination.hierarchy) {
                    }
                    transition = unselectedAction(scope) as EnterTransition?
                } else {
                    for (node in destination.hierarchy) {
                    }
                    transition = selectedAction(scope) as EnterTransition?
                }
                return transition
            }
        }
    }
}
