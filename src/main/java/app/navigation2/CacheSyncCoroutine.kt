/*
 * Runs one of two suspending effect bodies, chosen by an integer kind that the secondary
 * constructors fix. Kind 0 settles an animated navigation transition by completing the visible
 * entries and pruning a z-index map. Any other kind launches two child coroutines for a launch
 * target. The four untyped fields change meaning with kind, so each branch casts them back to the
 * types its constructor stored, and a field holding the wrong type would throw ClassCastException
 * only when invoke runs.
 */
package app.navigation2

import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import app.launch.CallbackLaunchBlock
import app.launch.StateLaunchBlock
import app.ui.DisplayState
import app.ui.LaunchTarget
import app.ui.UiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Coroutine body shared by two effects; `kind` selects which one runs.
class CacheSyncCoroutine private constructor(
    private val kind: Int,
    private val transition: Transition<NavBackStackEntry>?,
    private val controllerOrTarget: Any,
    private val zIndicesOrController: Any,
    private val entriesOrCallback: Any,
    private val navigatorOrState: Any
) : suspend (CoroutineScope) -> Any? {

    /**
     * Kind 0 fields: controller in controllerOrTarget, z-indices in zIndicesOrController, visible
     * entries in entriesOrCallback, navigator in navigatorOrState. This is the only constructor
     * that stores a non-null transition, which the kind-0 branch asserts.
     */
    constructor(
        transition: Transition<NavBackStackEntry>,
        navController: NavHostController,
        zIndices: MutableObjectFloatMap<String>,
        visibleEntries: State<List<NavBackStackEntry>>,
        composeNavigator: ComposeNavigator
    ) : this(0, transition, navController, zIndices, visibleEntries, composeNavigator)

    /**
     * Kind 1 stores a null transition, so it must never reach the kind-0 branch; every kind other
     * than 0 takes the else branch.
     */
    constructor(
        target: LaunchTarget,
        controller: UiController,
        callback: () -> Any?,
        state: DisplayState
    ) : this(1, null, target, controller, callback, state)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val transition = transition!!
                val navController = controllerOrTarget as NavHostController
                // Once the transition has settled on the current entry, finish the pending transitions
                // and drop the z-indices of every other entry.
                if (transition.currentState == transition.targetState &&
                    (navController.currentBackStackEntry == null ||
                        transition.targetState == navController.currentBackStackEntry)
                ) {
                    // The State is read when the coroutine runs, so entries that became visible
                    // after construction are also completed.
                    val visibleEntries = (entriesOrCallback as State<List<NavBackStackEntry>>).value
                    val composeNavigator = navigatorOrState as ComposeNavigator
                    for (entry in visibleEntries) {
                        composeNavigator.onTransitionComplete(entry)
                    }
                    val zIndices = zIndicesOrController as MutableObjectFloatMap<String>
                    // Example: with target id "b" and keys "a", "b", "c", only "b" is left; an
                    // empty map stays empty.
                    zIndices.removeIf { key, _ -> key != transition.targetState.id }
                }
                // Unit is returned whether or not the transition had settled, so nothing is
                // retried here.
                return Unit
            }
            else -> {
                val target = controllerOrTarget as LaunchTarget
                // This Job is not kept. Both launches share the caller's scope, so cancelling that
                // scope cancels both children.
                scope.launch(
                    block = CallbackLaunchBlock(
                        target,
                        zIndicesOrController as UiController,
                        entriesOrCallback as () -> Any?,
                        null
                    )
                )
                // The result of the whole effect is the Job of this second launch.
                return scope.launch(block = StateLaunchBlock(target, navigatorOrState as DisplayState, null, 1))
            }
        }
    }
}
