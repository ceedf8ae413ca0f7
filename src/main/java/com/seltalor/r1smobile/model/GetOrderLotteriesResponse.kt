/*
 * Serializable response splitting OrderLottery entries into pending-action and history lists, plus
 * error strings; every field defaults to null when absent.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetOrderLotteriesResponse (
    val errors:List<String>? = null,
    @SerialName("lotteries_pending_action")
    val lotteriesPendingAction: List<OrderLottery>? = null,
    @SerialName("lottery_history")
    val lotteryHistory: List<OrderLottery>? = null
)
