/*
 * Room entity for OrderReservations, with one row per reservation keyed by reservationId. Nested
 * order data is kept as JSON strings, and type names the list the reservation belongs to. The
 * accountId and type columns are indexed for filtering.
 */
package app.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of OrderReservations: a reservation of the account, with its nested parts as JSON text and
 * the OrderReservationType name it was saved under in type.
 */
@Entity(
    tableName = "OrderReservations",
    indices = [Index("reservationId"), Index("accountId"), Index("type")]
)
/**
 * Every field except reservationId is nullable and defaults to null, so a row can be built from
 * the key alone. qrImageUrl is stored in column qrImageURL, so raw queries must use that spelling.
 */
data class OrderReservationEntity(
    @PrimaryKey(autoGenerate = false)
    @NonNull
    val reservationId: String,
    var reservationNumber: String? = null,
    var accountId: String? = null,
    var orderDetailsJson: String? = null,
    var inventoryType: String? = null,
    var locationId: String? = null,
    var reservationStart: String? = null,
    var feeModel: String? = null,
    var status: String? = null,
    var orderId: String? = null,
    var createdDate: String? = null,
    var legacy: Boolean? = null,
    var quantity: Int? = null,
    var subtotal: String? = null,
    var tax: String? = null,
    var discount: String? = null,
    var total: Double? = null,
    var visible: Boolean? = null,
    var historyJson: String? = null,
    var displayLineItemsJson: String? = null,
    var cartLineItemsJson: String? = null,
    var updatedDate: Long? = null,
    var errorsJson: String? = null,
    var permitHolder: String? = null,
    @ColumnInfo(name = "qrImageURL")
    var qrImageUrl: String? = null,
    var type: String? = null
)
