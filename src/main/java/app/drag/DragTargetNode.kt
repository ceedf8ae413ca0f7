/*
 * Routes drag events down a tree of drag-target modifier nodes. Each node remembers in lastChild
 * the descendant last found under the drag point. A move re-tests that child with contains and
 * searches the descendants when it no longer matches. Any change of target becomes enter, move and
 * exit calls, which recurse the same way. Entered, exited and ended reach only the remembered
 * child, so nothing below a node receives them until a move has set lastChild.
 */
package app.drag

import android.view.DragEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.traverseDescendants
import app.common.contains
import app.util.CoroutineLambda

class DragTargetNode : Modifier.Node(), TraversableNode, DelegatableNode {
    /**
     * Descendant that took the last move; it is null until a move finds a target, and it is reset
     * on exit and on detach.
     */
    var lastChild: DragTargetNode? = null

    override fun onDetach() {
        lastChild = null
    }

    fun dispatchDragStarted(event: CoroutineLambda): Boolean {
        // Every attached descendant is offered the start; the drag is accepted if any accepts it.
        var accepted = false
        if (node.isAttached) {
            // Because every node shares DragTargetKey, the traversal visits only nodes of this
            // type, and skipping each subtree leaves deeper nodes to that child's own recursive
            // call.
            traverseDescendants { child ->
                if (child.isAttached && child.dispatchDragStarted(event)) accepted = true
                TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
        }
        return accepted
    }

    fun dispatchDragEntered(event: CoroutineLambda) {
        val targetNode = lastChild
        targetNode?.dispatchDragEntered(event)
    }

    fun dispatchDragExited(event: CoroutineLambda) {
        val targetNode = lastChild
        targetNode?.dispatchDragExited(event)
        lastChild = null
    }

    fun dispatchDragMoved(event: CoroutineLambda) {
        val oldTargetNode = lastChild
        // Keep the current child while the drag stays inside it, otherwise search the descendants.
        val newTargetNode =
            if (oldTargetNode != null &&
                (event.value as DragEvent).let { contains(oldTargetNode, Offset(it.x, it.y)) }
            ) {
                oldTargetNode
            } else if (node.isAttached) {
                var match: TraversableNode? = null
                // The first attached node in traversal order that contains the point wins, at any
                // depth, because nodes that don't match let the traversal continue into their
                // subtrees.
                traverseDescendants { child ->
                    val dragEvent = event.value as DragEvent
                    if (child.isAttached && contains(child, Offset(dragEvent.x, dragEvent.y))) {
                        match = child
                        TraverseDescendantsAction.CancelTraversal
                    } else {
                        TraverseDescendantsAction.ContinueTraversal
                    }
                }
                match as DragTargetNode?
            } else {
                null
            }

        // With no target before and A now, A is entered and then moved; from A to none, A is
        // exited; from A to B, B is entered and moved before A exits; otherwise the unchanged
        // target is only moved.
        if (newTargetNode != null && oldTargetNode == null) {
            newTargetNode.dispatchDragEntered(event)
            newTargetNode.dispatchDragMoved(event)
        } else if (newTargetNode == null && oldTargetNode != null) {
            oldTargetNode.dispatchDragExited(event)
        } else if (newTargetNode != oldTargetNode) {
            newTargetNode?.dispatchDragEntered(event)
            newTargetNode?.dispatchDragMoved(event)
            oldTargetNode?.dispatchDragExited(event)
        } else
            newTargetNode?.dispatchDragMoved(event)
        lastChild = newTargetNode
    }

    fun dispatchDragEnded(event: CoroutineLambda) {
        val targetNode = lastChild
        targetNode?.dispatchDragEnded(event)
    }

    override val traverseKey: Any
        get() = DragTargetKey
}
