package app.wrapping

import app.nodes.NodeUpdater

/** A node that wraps [inner]. */
class WrapperNode(val inner: NodeUpdater) : NodeUpdater
