/*
 * Unwraps nested WrapperNode layers by recursing into inner, stopping with null at a LeafNode or
 * any other updater.
 */
package app.search.ui2

import app.nodes.LeafNode
import app.nodes.NodeUpdater
import app.wrapping.WrapperNode
import kotlin.reflect.KClass

fun NodeUpdater.findRootCause(): KClass<*>? {
    if (this is LeafNode) {
        return null
    }
    if (this is WrapperNode) {
        return inner.findRootCause()
    }
    return null
}
