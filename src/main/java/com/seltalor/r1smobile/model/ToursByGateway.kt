/*
 * A distinct ArrayList subtype for Tour elements. The class-level annotation can attach
 * ToursByGatewaySerializer to it, and every override here simply calls ArrayList.
 */
package com.seltalor.r1smobile.model

import java.util.ArrayList
import kotlinx.serialization.Serializable

// Serialized through a dedicated list serializer
@Serializable(with = ToursByGatewaySerializer::class)
class ToursByGateway:ArrayList<Tour> {
    /**
     * Copies the given tours into a new list.
     */
    constructor(elements: Collection<Tour>) : super(elements)

    override fun contains(element: Tour) = super.contains(element)

    override val size: Int get() = super.size

    override fun indexOf(element: Tour) = super.indexOf(element)

    override fun lastIndexOf(element: Tour) = super.lastIndexOf(element)

    override fun removeAt(index: Int): Tour = super.removeAt(index)

    override fun remove(element: Tour) = super.remove(element)


}
