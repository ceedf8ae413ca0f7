/*
 * Appends each list a flow emits, after passing it through attachFacilities, onto a list held in a
 * shared Ref. The kind field chooses which Ref grows and where the facility lookup comes from.
 */
package app.callback

import app.search.ui2.attachFacilities
import com.seltalor.r1smobile.model.FacilityPass
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ListAppendCollector(
    private val source: Ref.ObjectRef<Any?>,
    private val destination: Ref.ObjectRef<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {
    suspend fun appendTo(list: List<*>) {
        when (kind) {
            0 -> (source.element as MutableList<Any?>).addAll(
                attachFacilities(
                    list,
                    destination.element as Map<String?, FacilityPass>?
                )
            )
            else -> {
                (destination.element as MutableList<Any?>).addAll(
                    attachFacilities(
                        list,
                        (source.element as Iterable<FacilityPass>).associateBy { it.id })
                )
            }
        }
    }

    override suspend fun emit(value: Any?) {
        val list = value as List<*>
        appendTo(list)
    }
}
