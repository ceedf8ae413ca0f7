/*
 * Stores lottery applications as rows and reads them back per account. toRow turns each lottery
 * into a column map, with dates as milliseconds and line items and order details as JSON text;
 * toLottery rebuilds a lottery from the same column names. Inserts run inside one database.write
 * block. loadLotteries passes the table name and its query to database.observe, which maps each
 * row through toLottery.
 */
package app.database

import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.LineItemDto
import com.seltalor.r1smobile.model.OrderLottery
import kotlinx.coroutines.flow.Flow

/** The account's lottery applications in OrderLotteries, keyed by application. */
class OrderLotteryDao(private val database: R1SDatabase) {

    /**
     * All lotteries of one call go through the same connection inside a single write block.
     */
    suspend fun insert(lotteries: List<OrderLottery>) = database.write { connection ->
        lotteries.forEach { connection.insert(TABLE, it.toRow()) }
    }

    /**
     * Only rows whose accountId equals the argument are returned.
     */
    fun loadLotteries(accountId: String): Flow<List<OrderLottery>> =
        database.observe(TABLE, "SELECT * FROM OrderLotteries WHERE accountId = ?", accountId) { it.toLottery() }

    companion object {
        const val TABLE = "OrderLotteries"

        /**
         * The row id is applicationId, else reservationId, else orderId, else "": a lottery with
         * only reservationId "R9" is stored under "R9". Line item arrays are turned into lists
         * before they are written as JSON.
         */
        private fun OrderLottery.toRow() = mapOf(
            "id" to (applicationId ?: reservationId ?: orderId.orEmpty()),
            "accountId" to accountId,
            "applicationId" to applicationId,
            "applicationPeriodEnd" to applicationPeriodEnd.toMillis(),
            "applicationPeriodStart" to applicationPeriodStart.toMillis(),
            "deadlineToConfirm" to deadlineToConfirm.toMillis(),
            "reservationId" to reservationId,
            "reservationNumber" to reservationNumber,
            "reservationStart" to reservationStart.toMillis(),
            "resultsAvailable" to resultsAvailable.toMillis(),
            "startDate" to startDate.toMillis(),
            "status" to status,
            "canModify" to canModify,
            "orderId" to orderId,
            "createdDate" to createdDate.toMillis(),
            "discount" to discount,
            "total" to total,
            "displayLineItemsJson" to displayLineItems?.toList().toJson(),
            "lineItemsJson" to lineItems?.toList().toJson(),
            "inventoryType" to inventoryType,
            "locationId" to locationId,
            "lotteryName" to lotteryName,
            "legacy" to legacy,
            "visible" to visible,
            "orderDetailsJson" to orderDetails.toJson()
        )

        /**
         * Column names must match toRow exactly. The id column is not read back, and the JSON
         * columns are decoded into lists that toTypedArray turns back into arrays.
         */
        private fun Row.toLottery() = OrderLottery(
            accountId = text("accountId"),
            applicationId = text("applicationId"),
            applicationPeriodEnd = date("applicationPeriodEnd"),
            applicationPeriodStart = date("applicationPeriodStart"),
            deadlineToConfirm = date("deadlineToConfirm"),
            reservationId = text("reservationId"),
            reservationNumber = text("reservationNumber"),
            reservationStart = date("reservationStart"),
            resultsAvailable = date("resultsAvailable"),
            startDate = date("startDate"),
            status = text("status"),
            canModify = bool("canModify"),
            orderId = text("orderId"),
            createdDate = date("createdDate"),
            discount = text("discount"),
            total = text("total"),
            displayLineItems = text("displayLineItemsJson").fromJson<List<LineItemDto>>()?.toTypedArray(),
            lineItems = text("lineItemsJson").fromJson<List<LineItemDto>>()?.toTypedArray(),
            inventoryType = text("inventoryType"),
            locationId = text("locationId"),
            lotteryName = text("lotteryName"),
            legacy = bool("legacy"),
            visible = bool("visible"),
            orderDetails = text("orderDetailsJson").fromJson()
        )
    }
}
