package app.bridenia

import kotlinx.coroutines.flow.FlowCollector

/** Receives the trip preferences screen's one-off events; none of them needs handling here. */
object ItemEventJob : FlowCollector<Any> {
    override suspend fun emit(value: Any) {}
}
