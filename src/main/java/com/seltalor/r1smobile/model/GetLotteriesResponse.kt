/*
 * Serializable Lottery list holder; a missing key gives an empty list.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetLotteriesResponse(
    var lotteries: List<Lottery>? = emptyList()
)
