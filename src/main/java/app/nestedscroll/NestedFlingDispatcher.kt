/*
 * Forwards fling velocities from a nested-scroll node to its nearest ancestor, and hands out a
 * coroutine scope for nested scrolling. The node and the scope are set from outside. While no
 * attached node is set, both dispatch methods return Velocity.Zero.
 */
package app.nestedscroll

import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

class NestedFlingDispatcher {
    var scope: CoroutineScope? = null
    var nestedScrollNode: NestedScrollNode? = null
    /**
     * Reads scope at each call instead of capturing it, so a scope assigned after construction is
     * still seen.
     */
    var scopeProvider: () -> CoroutineScope? = { scope }

    // Only an attached node forwards the fling to its nearest nested-scroll ancestor
    suspend fun dispatchPreFling(velocity: Velocity): Velocity {
        return (nestedScrollNode?.takeIf { it.isAttached }?.findNearestAncestor())?.onPreFling(velocity) ?: Velocity.Zero
    }

    /**
     * Takes the same path as dispatchPreFling but passes both consumed and available velocity to
     * the ancestor.
     */
    suspend fun dispatchPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        return (nestedScrollNode?.takeIf { it.isAttached }?.findNearestAncestor())
            ?.onPostFling(consumed, available)
            ?: Velocity.Zero
    }

    /**
     * error throws IllegalStateException when the provider yields null, for example before scope
     * is set.
     */
    fun requireScope(): CoroutineScope =
        scopeProvider() ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
}
