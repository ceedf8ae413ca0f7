/*
 * Traversal and event callback whose behaviour is chosen by mode. Mode 0 clears lastChild on
 * attached drag nodes and skips detached subtrees, modes 1 and 2 return Unit, and any other mode
 * casts its argument to ScrollEvent and returns true.
 */
package app.drag

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import app.input.ScrollEvent
import kotlin.jvm.internal.Lambda

class NodeCallback(arity: Int, private val mode: Int) : Lambda<Any>(arity), (Any?) -> Any {

    constructor(owner: Any?, mode: Int) : this(1, mode)

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val k = p1 as DragTargetNode
                if (!k.node.isAttached) {
                    return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                }

                k.lastChild = null
                return TraverseDescendantsAction.ContinueTraversal
            }

            1 -> return Unit

            2 -> return Unit

            else -> {
                p1 as ScrollEvent
                return true
            }
        }
    }
}
