/*
 * Stores reservations as rows tagged with an OrderReservationType and reads them back by type and
 * account. byCategory holds the one query, and observeReservations and listReservations only fix
 * its arguments. loadPasses does not touch the reservations table; it forwards to the facility
 * pass dao returned by database.activityPassFacilityDao().
 */
package app.database

import app.entity.OrderReservationType
import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.ReservationBase
import kotlinx.coroutines.flow.Flow

/** The account's reservations in OrderReservations, one list per OrderReservationType. */
class ReservationDao(private val database: R1SDatabase) {

    /**
     * Every reservation in one call gets the same type tag in its type column.
     */
    suspend fun insert(reservations: List<ReservationBase>, type: OrderReservationType) = database.write { connection ->
        reservations.forEach { connection.insert(TABLE, it.toRow(type)) }
    }

    /**
     * The type is matched by its enum name, the text toRow writes.
     */
    fun byCategory(type: OrderReservationType, accountId: String): Flow<List<ReservationBase>> =
        database.observe(TABLE, "SELECT * FROM OrderReservations WHERE type = ? AND accountId = ?", type.name, accountId) { it.toReservation() }

    fun observeReservations(type: OrderReservationType, accountId: String) = byCategory(type, accountId)

    /**
     * listReservations covers the RESERVATIONS category only. In loadPasses below, the filter
     * comes from its type string alone, because byType on that dao ignores the dao's own PassType.
     */
    fun listReservations(accountId: String) = byCategory(OrderReservationType.RESERVATIONS, accountId)

    /** The facilities of the account's passes of one PassType name. */
    fun loadPasses(type: String, accountId: String): Flow<List<FacilityPass>> = database.activityPassFacilityDao().byType(type, accountId)

    companion object {
        const val TABLE = "OrderReservations"

        // This map writes no separate id column. reservationStart stores reservationStartString
        // and createdDate is written as given, while updatedDate becomes milliseconds. History,
        // line items and errors go in as JSON text.
        private fun ReservationBase.toRow(type: OrderReservationType) = mapOf(
            "reservationId" to reservationId,
            "reservationNumber" to reservationNumber,
            "accountId" to accountId,
            "orderDetailsJson" to orderDetails.toJson(),
            "inventoryType" to inventoryType,
            "locationId" to locationId,
            "reservationStart" to reservationStartString,
            "feeModel" to feeModel,
            "status" to status,
            "orderId" to orderId,
            "createdDate" to createdDate,
            "legacy" to legacy,
            "quantity" to quantity,
            "subtotal" to subtotal,
            "tax" to tax,
            "discount" to discount,
            "total" to total,
            "visible" to visible,
            "historyJson" to history.toJson(),
            "displayLineItemsJson" to displayLineItems.toJson(),
            "cartLineItemsJson" to cartLineItems.toJson(),
            "updatedDate" to updatedDate.toMillis(),
            "errorsJson" to errors.toJson(),
            "permitHolder" to permitHolder,
            "qrImageURL" to qrImageURL,
            "type" to type.name
        )

        // reservationStart is read into reservationStartValue, total is read as a double, and a
        // null reservationId becomes ""; the type column is not read back.
        private fun Row.toReservation() = ReservationBase(
            reservationId = text("reservationId").orEmpty(),
            reservationNumber = text("reservationNumber"),
            accountId = text("accountId"),
            orderDetails = text("orderDetailsJson").fromJson(),
            inventoryType = text("inventoryType"),
            locationId = text("locationId"),
            reservationStartValue = text("reservationStart"),
            feeModel = text("feeModel"),
            status = text("status"),
            orderId = text("orderId"),
            createdDate = text("createdDate"),
            legacy = bool("legacy"),
            quantity = int("quantity"),
            subtotal = text("subtotal"),
            tax = text("tax"),
            discount = text("discount"),
            total = double("total"),
            visible = bool("visible"),
            history = text("historyJson").fromJson(),
            displayLineItems = text("displayLineItemsJson").fromJson(),
            cartLineItems = text("cartLineItemsJson").fromJson(),
            updatedDate = date("updatedDate"),
            errors = text("errorsJson").fromJson(),
            permitHolder = text("permitHolder"),
            qrImageURL = text("qrImageURL")
        )
    }
}
