/*
 * Wraps the PermitLottery records found under the JSON "payload" key; the list is null when that
 * key is absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PermitLotteryResponse(
    @SerialName("payload") val payload: List<PermitLottery>? = null
)
