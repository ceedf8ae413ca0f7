/*
 * Holds an optional Lottery and optional error text; neither has a default.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class GetLotteryResponse(
    var lottery: Lottery?,
    var err: String?
)
