/*
 * Keeps the account's interagency passes in table WeldaNexEntity using the raw-connection helpers
 * of Rows.kt. Writes run in one transaction on the IO dispatcher through database.write, and the
 * read emits a single snapshot list and then completes. toRow flattens a WeldaNexDto into
 * column-to-value pairs, storing dates as epoch milliseconds, enums by name and nested parts as
 * JSON text; toPass reverses that. insert upserts a remote list, and removePassesNotInRemoteList
 * deletes the rows that list no longer has.
 */
package app.database

import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.model.StatusPass
import com.seltalor.r1smobile.model.WeldaNexDto
import kotlinx.coroutines.flow.Flow

/** The account's interagency passes in WeldaNexEntity, keyed by pass id. */
class WeldaNexDao(private val database: R1SDatabase) {

    /**
     * Passes without a passId are dropped. Every other pass is written with INSERT OR REPLACE, so
     * a stored row with the same primary key is overwritten.
     */
    suspend fun insert(passes: List<WeldaNexDto>, accountId: String) = database.write { connection ->
        passes.filter { it.passId != null }.forEach { connection.insert(TABLE, it.toRow(accountId)) }
    }

    /** Deletes the account's stored passes that [remote] no longer holds; all of them when it is null. */
    suspend fun removePassesNotInRemoteList(remote: List<WeldaNexDto>?, accountId: String) = database.write { connection ->
        val keep = remote.orEmpty().mapNotNull { it.passId }
        // The SQL gets one ? per kept id, and the ids are bound after accountId. For example, keep
        // [a, b] gives NOT IN (?, ?) with args (accountId, a, b). An empty keep gives NOT IN (),
        // which SQLite treats as always true, so every row of the account is deleted.
        connection.execute(
            "DELETE FROM WeldaNexEntity WHERE accountId = ? AND passId NOT IN (${keep.joinToString { "?" }})",
            accountId, *keep.toTypedArray()
        )
    }

    /**
     * Reads once, when the flow is collected. Later writes do not re-emit, so callers must collect
     * again to see changes.
     */
    fun loadIapPasses(accountId: String): Flow<List<WeldaNexDto>> =
        database.observe(TABLE, "SELECT * FROM WeldaNexEntity WHERE accountId = ?", accountId) { it.toPass() }

    companion object {
        /**
         * The other queries in this class write the table name out literally.
         */
        const val TABLE = "WeldaNexEntity"

        /**
         * The keys must match the table's column names exactly, because insert builds its column
         * list from them. accountId comes from the account argument, not from the pass.
         */
        private fun WeldaNexDto.toRow(account: String) = mapOf(
            "passId" to passId,
            "accountId" to account,
            "addressJSON" to address.toJson(),
            "assetId" to assetId,
            "googlePassUrl" to googlePassUrl,
            "buyerFirstName" to buyerFirstName,
            "buyerLastName" to buyerLastName,
            "createdAt" to createdAt.toMillis(),
            "displayPricesJSON" to displayPrices.toJson(),
            "email" to email,
            "expires" to expires,
            "expiryDate" to expiryDate.toMillis(),
            "facilityId" to facilityId,
            "fieldSalesWithPhysicalPass" to fieldSalesWithPhysicalPass,
            "firstName" to firstName,
            "fromPhysicalPass" to fromPhysicalPass,
            "internalAccountId" to internalAccountId,
            "isGuest" to isGuest,
            "issueDate" to issueDate.toMillis(),
            "lastName" to lastName,
            "orderId" to orderId,
            "orderTime" to orderTime,
            "passSerialNumber" to passSerialNumber,
            "passType" to passType?.name,
            "phoneNumber" to phoneNumber,
            "physicalPassOnly" to physicalPassOnly,
            "productName" to productName,
            "proxyForJSON" to proxyFor.toJson(),
            "qrString" to qrString,
            "reservationNumber" to reservationNumber,
            "sendPhysicalPass" to sendPhysicalPass,
            "status" to status?.name,
            "updatedAt" to updatedAt.toMillis(),
            "zipCode" to zipCode,
            "checksum" to checksum,
            "imagesJSON" to images.toJson(),
            "origin" to origin
        )

        /**
         * A boolean reads true for any nonzero integer. An unknown enum name, or JSON that no
         * longer decodes, gives a null field instead of failing the whole read.
         */
        private fun Row.toPass() = WeldaNexDto(
            accountId = text("accountId"),
            address = text("addressJSON").fromJson(),
            assetId = text("assetId"),
            buyerFirstName = text("buyerFirstName"),
            buyerLastName = text("buyerLastName"),
            createdAt = date("createdAt"),
            displayPrices = text("displayPricesJSON").fromJson(),
            email = text("email"),
            expires = bool("expires"),
            expiryDate = date("expiryDate"),
            facilityId = text("facilityId"),
            fieldSalesWithPhysicalPass = bool("fieldSalesWithPhysicalPass"),
            firstName = text("firstName"),
            fromPhysicalPass = bool("fromPhysicalPass"),
            internalAccountId = text("internalAccountId"),
            isGuest = bool("isGuest"),
            issueDate = date("issueDate"),
            lastName = text("lastName"),
            orderId = text("orderId"),
            orderTime = text("orderTime"),
            passId = text("passId"),
            passSerialNumber = text("passSerialNumber"),
            passType = text("passType")?.let { name -> BelbenorPassType.entries.firstOrNull { it.name == name } },
            phoneNumber = text("phoneNumber"),
            physicalPassOnly = bool("physicalPassOnly"),
            productName = text("productName"),
            proxyFor = text("proxyForJSON").fromJson(),
            reservationNumber = text("reservationNumber"),
            sendPhysicalPass = bool("sendPhysicalPass"),
            status = text("status")?.let { name -> StatusPass.entries.firstOrNull { it.name == name } },
            updatedAt = date("updatedAt"),
            zipCode = text("zipCode"),
            qrString = text("qrString"),
            googlePassUrl = text("googlePassUrl"),
            checksum = text("checksum"),
            images = text("imagesJSON").fromJson(),
            origin = text("origin")
        )
    }
}
