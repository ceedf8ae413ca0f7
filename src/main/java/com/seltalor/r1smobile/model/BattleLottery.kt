/*
 * JSON shapes for the battle lottery and location search responses; every field defaults to null,
 * so missing keys still decode, and the lottery list keeps its items as raw JSON elements.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ActiveBattleLotteriesResponse(val entries: List<BattleLotteryEntry>? = null)

@Serializable
data class BattleLotteryEntry(
    val facility: BattleLotteryFacility? = null,
    val eta: String? = null,
    val tickets: List<OrderTicket>? = null
)

@Serializable
data class BattleLotteryFacility(@SerialName("location_id") val locationId: String? = null)

@Serializable
data class BattleLotteryListResponse(val data: List<JsonElement>? = null)

@Serializable
data class LocationSearchResponse(val data: List<SearchResultItemData>? = null)
