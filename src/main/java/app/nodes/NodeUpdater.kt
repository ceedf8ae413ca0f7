package app.nodes

/** A node of a chain in which each wrapper holds the node it wraps. */
interface NodeUpdater

/** The innermost node of a chain: it wraps nothing. */
class LeafNode : NodeUpdater
