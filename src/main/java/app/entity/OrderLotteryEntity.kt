/*
 * Defines a Room table that holds one lottery order row per string id, with every other column
 * nullable so a row may leave any of them empty.
 */
package app.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room names the table after the class and does not generate id, so the caller supplies it and a
 * repeated id is handled by the DAO's conflict strategy; data class equality compares every
 * column.
 */
@Entity
data class OrderLotteryEntity(
    @PrimaryKey(autoGenerate = false)
    @NonNull
    val id: String,
    var accountId: String?,
    var applicationId: String?,
    var applicationPeriodEnd: Long?,
    var applicationPeriodStart: Long?,
    var deadlineToConfirm: Long?,
    var reservationId: String?,
    var reservationNumber: String?,
    var reservationStart: Long?,
    var resultsAvailable: Long?,
    var startDate: Long?,
    var status: String?,
    var canModify: Boolean?,
    var orderId: String?,
    var createdDate: Long?,
    var discount: String?,
    var total: String?,
    var displayLineItemsJson: String?,
    var lineItemsJson: String?,
    var inventoryType: String?,
    var locationId: String?,
    var lotteryName: String?,
    var legacy: Boolean?,
    var visible: Boolean?,
    var orderDetailsJson: String?
)
