/*
 * Dispatches a two-argument call by kind. It can open coordinates in a map from the recreation
 * area details activity, compute a flag from a serial descriptor element and store it in a shared
 * BooleanRef, or forward both arguments to a wrapped function. Results come back as Any?, with
 * Unit for the map case.
 */
package app.recarea

import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor

import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.utilities.openInMap

class ActivityDelegateFunction(
    private val receiver: Any,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {

    /** The form of a function reference: (arity, receiver, owner, name, signature, flags, kind). */
    constructor(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) : this(receiver, kind)

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            // first and second are read as any Number and passed to openInMap as doubles, in that
            // order.
            0 -> {
                (receiver as RecareaDetailsComposeActivity).openInMap(
                    (first as Number).toDouble(),
                    (second as Number).toDouble()
                )
                Unit
            }
            1 -> {
                val descriptor = first as SerialDescriptor
                val index = (second as Number).toInt()
                val marker = receiver as Ref.BooleanRef
                // This is true only for an element that is required and whose descriptor is
                // nullable. An optional nullable element gives false, and so does a required
                // non-null one.
                val visible = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
                // The flag is written into the shared BooleanRef, where the caller can read it
                // after the call, and is also returned.
                marker.element = visible
                visible
            }
            else -> (receiver as (Any?, Any?) -> Any?)(
                first,
                second
            )
        }
    }
}
