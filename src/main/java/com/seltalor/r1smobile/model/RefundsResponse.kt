/*
 * A list of Refund items that serializes as a bare list.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable(RefundsRequestSerializer::class)
class RefundsResponse(elements: Collection<Refund>) : ArrayList<Refund>(elements)
