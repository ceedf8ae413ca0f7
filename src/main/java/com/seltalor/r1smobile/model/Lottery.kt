/*
 * Describes a lottery record read from serialized data and maps its snake_case keys to Kotlin
 * properties; only the open and close times become Date values through DefaultDateSerializer,
 * while the other timestamps stay as raw strings.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings each key must appear in the input,
 * though any value may be null.
 */
@Serializable
data class Lottery(
    @SerialName("announced_at") var announcedAt: String?,
    var id: String?,
    @SerialName("inventory_id") var inventoryId: String?,
    @SerialName("inventory_type") var inventoryType: String?,
    var name: String?,
    var description: String?,
    @SerialName("inventory_info") var inventoryInfo: LotteryInventoryInfo?,
    var summary: String?,
    @SerialName("display_at") var displayAt: String?,
    @SerialName("open_at") @Serializable(with = DefaultDateSerializer::class) var openAt: Date?,
    @SerialName("close_at") @Serializable(with = DefaultDateSerializer::class) var closeAt: Date?,
    @SerialName("scheduled_at") var scheduledAt: String?,
    @SerialName("deadline_at") var deadlineAt: String?,
    @SerialName("ran_at") var ranAt: String?,
    var status: String?,
    @SerialName("created_at") var createdAt: String?,
    @SerialName("updated_at") var updatedAt: String?
)
