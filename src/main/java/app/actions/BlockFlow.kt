package app.actions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** The flow that runs [block] for each collector (what `flow { ... }` builds). */
class BlockFlow(block: suspend FlowCollector<Any?>.() -> Unit) : Flow<Any?> by flow(block)
