/*
 * Exposes Compose UI's non-public layout-node constructor and property setters as plain fields, so
 * that hand-written layouts can emit nodes. The suppressions let the file reach them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package node

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/** The layout node's constructor and setters that the hand-written layouts emit with (ComposeUiNode's). */
object NodeOps {
    @JvmField val factory: () -> Any = ComposeUiNode.Constructor
    /**
     * Each setter is cast, without a check, to take an untyped receiver, so callers pass the node
     * as Any.
     */
    @JvmField val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy as Any.(MeasurePolicy) -> Unit
    @JvmField val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals as Any.(CompositionLocalMap) -> Unit
    @JvmField val setKeyHash = ComposeUiNode.SetCompositeKeyHash as Any.(Int) -> Unit
    @JvmField val setModifier = ComposeUiNode.SetModifier as Any.(Modifier) -> Unit
}
