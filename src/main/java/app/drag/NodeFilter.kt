/*
 * Single-argument callbacks that share a Ref.BooleanRef with their caller, so the caller reads a
 * traversal's outcome from result once it ends, while mode picks the behaviour.
 */
package app.drag

import androidx.compose.foundation.gestures.ScrollableContainerNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import app.input.ScrollEvent
import app.util.CoroutineLambda
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class NodeFilter private constructor(
    private val mode: Int, private val result: Ref.BooleanRef,
) : Lambda<Any>(1), (Any?) -> Any {

    /**
     * Ignores event and node and always selects mode 0.
     */
    constructor(event: CoroutineLambda, node: DragTargetNode, result: Ref.BooleanRef) : this(0, result)

    constructor(result: Ref.BooleanRef, mode: Int) : this(mode, result)

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val k = p1 as DragTargetNode
                if (!k.isAttached) {
                    return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                }

                result.element = result.element
                return TraverseDescendantsAction.ContinueTraversal
            }

            1 -> {
                // Find first scrollable container
                val node = p1 as TraversableNode
                // Once true, result stays true: for containers that are disabled and then enabled,
                // the returns are true and then false, which stops at the first enabled one.
                val found = result.element || (node as ScrollableContainerNode).enabled
                result.element = found
                return !found
            }

            else -> {
                val it = p1 as ScrollEvent
                // The first active ScrollEvent sets result to false and ends the traversal;
                // otherwise result keeps whatever the caller set.
                if (it.active) {
                    result.element = false
                    return TraverseDescendantsAction.CancelTraversal
                }

                return TraverseDescendantsAction.ContinueTraversal
            }
        }
    }
}
