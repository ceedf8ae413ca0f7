/*
 * Maps rows of two cached reservation tables into entity objects, using one open SQLite
 * connection. An instance captures which table to read, the value for the type column and the
 * account, and is run as a function on the connection that Room's blocking helper supplies. Index
 * 0 reads ReservationPasses into ReservationPassEntity, and any other index reads
 * OrderReservations into OrderReservationEntity. Both branches return a mutable list typed only as
 * Any, which callers cast. Each branch prepares the statement, binds both parameters, resolves
 * every column index by name, steps through all rows and closes the statement in a finally block.
 */
package app.coroutines

import app.entity.OrderReservationEntity
import app.entity.ReservationPassEntity
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * tableIndex picks the branch. tableName is bound to the type column as a query parameter, so it
 * never changes the SQL text. accountIdArg is bound to the account column.
 */
class ReservationRowsQuery(
    private val tableIndex: Int,
    private val tableName: String,
    private val accountIdArg: String
) : (SQLiteConnection) -> Any {

    /**
     * Works on the caller's connection and neither opens nor closes it. Only the prepared
     * statement is owned here, and it is closed before returning.
     */
    override fun invoke(connection: SQLiteConnection): Any {
        // Only 0 selects passes. Any other value, such as the 1 used by OrderReservationRepository
        // or an unexpected 7, falls through to order reservations.
        return when (tableIndex) {
            0 -> {
                // Type and account go in as bound parameters, not spliced into the SQL, so a value
                // containing quotes is matched literally.
                val sql = "SELECT * from ReservationPasses WHERE type = ? AND accountId = ?"
                val statement = connection.prepare(sql)
                val result = mutableListOf<ReservationPassEntity>()
                // The try starts after prepare, so a failed prepare leaves no statement to close.
                // Any failure after that point, from binding, a missing column or a row read,
                // still reaches the finally.
                try {
                    // Parameter indices are 1-based: 1 is the type placeholder and 2 is the
                    // account placeholder.
                    statement.bindText(1, tableName)
                    statement.bindText(2, accountIdArg)
                    // Indices are resolved once, by name, before stepping, so the mapping does not
                    // depend on the column order that SELECT * returns. A column absent from the
                    // table fails here, before any row is read.
                    val idIndex                = CursorColumns.getColumnIndexOrThrow(statement, "id")
                    val accountIdIndex         = CursorColumns.getColumnIndexOrThrow(statement, "accountId")
                    val facilityIdIndex        = CursorColumns.getColumnIndexOrThrow(statement, "facilityId")
                    val assetIdIndex           = CursorColumns.getColumnIndexOrThrow(statement, "assetId")
                    val passTypeIdIndex        = CursorColumns.getColumnIndexOrThrow(statement, "passTypeId")
                    val orderIdIndex           = CursorColumns.getColumnIndexOrThrow(statement, "orderId")
                    val reservationIdIndex     = CursorColumns.getColumnIndexOrThrow(statement, "reservationId")
                    val passInfoJsonIndex      = CursorColumns.getColumnIndexOrThrow(statement, "passInfoJson")
                    val validFromIndex         = CursorColumns.getColumnIndexOrThrow(statement, "validFrom")
                    val validToIndex           = CursorColumns.getColumnIndexOrThrow(statement, "validTo")
                    val saleDateIndex          = CursorColumns.getColumnIndexOrThrow(statement, "saleDate")
                    val checksumIndex          = CursorColumns.getColumnIndexOrThrow(statement, "checksum")
                    val signatureIndex         = CursorColumns.getColumnIndexOrThrow(statement, "signature")
                    val downloadUrlIndex       = CursorColumns.getColumnIndexOrThrow(statement, "downloadUrl")
                    val pkpassUrlIndex         = CursorColumns.getColumnIndexOrThrow(statement, "pkpassUrl")
                    val reservationNumberIndex = CursorColumns.getColumnIndexOrThrow(statement, "reservationNumber")
                    val createdAtIndex         = CursorColumns.getColumnIndexOrThrow(statement, "createdAt")
                    val updatedAtIndex         = CursorColumns.getColumnIndexOrThrow(statement, "updatedAt")
                    val legacyIndex            = CursorColumns.getColumnIndexOrThrow(statement, "legacy")
                    val facilityJsonIndex      = CursorColumns.getColumnIndexOrThrow(statement, "facilityJson")
                    // Two columns use snake_case names, invalidation_type here and googlepass_url
                    // below, which differ from the entity properties they fill.
                    val invalidationTypeIndex  = CursorColumns.getColumnIndexOrThrow(statement, "invalidation_type")
                    val typeIndex              = CursorColumns.getColumnIndexOrThrow(statement, "type")
                    val googlepassUrlIndex     = CursorColumns.getColumnIndexOrThrow(statement, "googlepass_url")
                    // step advances one row and returns false after the last one. When no rows
                    // match, the list stays empty.
                    while (statement.step()) {
                        // id is read without an isNull check, while every other column maps SQL
                        // NULL to a Kotlin null first. legacy turns an integer into a boolean: 0
                        // gives false, and 1 or 2 give true. The Long is narrowed to Int before
                        // the comparison, so only its low 32 bits decide.
                        result.add(
                            ReservationPassEntity(
                                id               = statement.getText(idIndex),
                                accountId        = if (statement.isNull(accountIdIndex)) null else statement.getText(accountIdIndex),
                                facilityId       = if (statement.isNull(facilityIdIndex)) null else statement.getText(facilityIdIndex),
                                assetId          = if (statement.isNull(assetIdIndex)) null else statement.getText(assetIdIndex),
                                passTypeId       = if (statement.isNull(passTypeIdIndex)) null else statement.getText(passTypeIdIndex),
                                orderId          = if (statement.isNull(orderIdIndex)) null else statement.getText(orderIdIndex),
                                reservationId    = if (statement.isNull(reservationIdIndex)) null else statement.getText(reservationIdIndex),
                                passInfoJson     = if (statement.isNull(passInfoJsonIndex)) null else statement.getText(passInfoJsonIndex),
                                validFrom        = if (statement.isNull(validFromIndex)) null else statement.getLong(validFromIndex),
                                validTo          = if (statement.isNull(validToIndex)) null else statement.getLong(validToIndex),
                                saleDate         = if (statement.isNull(saleDateIndex)) null else statement.getLong(saleDateIndex),
                                checksum         = if (statement.isNull(checksumIndex)) null else statement.getText(checksumIndex),
                                signature        = if (statement.isNull(signatureIndex)) null else statement.getText(signatureIndex),
                                downloadUrl      = if (statement.isNull(downloadUrlIndex)) null else statement.getText(downloadUrlIndex),
                                pkpassUrl        = if (statement.isNull(pkpassUrlIndex)) null else statement.getText(pkpassUrlIndex),
                                reservationNumber = if (statement.isNull(reservationNumberIndex)) null else statement.getText(reservationNumberIndex),
                                createdAt        = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex),
                                updatedAt        = if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex),
                                legacy           = if (statement.isNull(legacyIndex)) null else statement.getLong(legacyIndex).toInt() != 0,
                                facilityJson     = if (statement.isNull(facilityJsonIndex)) null else statement.getText(facilityJsonIndex),
                                invalidationType = if (statement.isNull(invalidationTypeIndex)) null else statement.getText(invalidationTypeIndex),
                                type             = if (statement.isNull(typeIndex)) null else statement.getText(typeIndex),
                                googlepassUrl    = if (statement.isNull(googlepassUrlIndex)) null else statement.getText(googlepassUrlIndex)
                            )
                        )
                    }
                    // The list is the value of the try block and is returned after the finally
                    // closes the statement.
                    result
                } finally {
                    // Closing here releases the statement on both success and failure, while the
                    // connection stays open for the caller.
                    statement.close()
                }
            }
            else -> {
                // SQLite matches identifiers without regard to case, so accountID here names the
                // same accountId column.
                val sql = "SELECT * from OrderReservations WHERE type = ? AND accountID = ?"
                val statement = connection.prepare(sql)
                val result = mutableListOf<OrderReservationEntity>()
                try {
                    statement.bindText(1, tableName)
                    statement.bindText(2, accountIdArg)
                    // Resolved once, by name, before stepping. A missing column throws before any
                    // row is read, and the finally still closes the statement.
                    val reservationIdIndex     = CursorColumns.getColumnIndexOrThrow(statement, "reservationId")
                    val reservationNumberIndex = CursorColumns.getColumnIndexOrThrow(statement, "reservationNumber")
                    val accountIdIndex         = CursorColumns.getColumnIndexOrThrow(statement, "accountId")
                    val orderDetailsJsonIndex  = CursorColumns.getColumnIndexOrThrow(statement, "orderDetailsJson")
                    val inventoryTypeIndex     = CursorColumns.getColumnIndexOrThrow(statement, "inventoryType")
                    val locationIdIndex        = CursorColumns.getColumnIndexOrThrow(statement, "locationId")
                    val reservationStartIndex  = CursorColumns.getColumnIndexOrThrow(statement, "reservationStart")
                    val feeModelIndex          = CursorColumns.getColumnIndexOrThrow(statement, "feeModel")
                    val statusIndex            = CursorColumns.getColumnIndexOrThrow(statement, "status")
                    val orderIdIndex           = CursorColumns.getColumnIndexOrThrow(statement, "orderId")
                    val createdDateIndex       = CursorColumns.getColumnIndexOrThrow(statement, "createdDate")
                    val legacyIndex            = CursorColumns.getColumnIndexOrThrow(statement, "legacy")
                    val quantityIndex          = CursorColumns.getColumnIndexOrThrow(statement, "quantity")
                    val subtotalIndex          = CursorColumns.getColumnIndexOrThrow(statement, "subtotal")
                    val taxIndex               = CursorColumns.getColumnIndexOrThrow(statement, "tax")
                    val discountIndex          = CursorColumns.getColumnIndexOrThrow(statement, "discount")
                    val totalIndex             = CursorColumns.getColumnIndexOrThrow(statement, "total")
                    val visibleIndex           = CursorColumns.getColumnIndexOrThrow(statement, "visible")
                    val historyJsonIndex       = CursorColumns.getColumnIndexOrThrow(statement, "historyJson")
                    val displayLineItemsIndex  = CursorColumns.getColumnIndexOrThrow(statement, "displayLineItemsJson")
                    val cartLineItemsIndex     = CursorColumns.getColumnIndexOrThrow(statement, "cartLineItemsJson")
                    val updatedDateIndex       = CursorColumns.getColumnIndexOrThrow(statement, "updatedDate")
                    val errorsJsonIndex        = CursorColumns.getColumnIndexOrThrow(statement, "errorsJson")
                    val permitHolderIndex      = CursorColumns.getColumnIndexOrThrow(statement, "permitHolder")
                    val qrImageUrlIndex        = CursorColumns.getColumnIndexOrThrow(statement, "qrImageURL")
                    val typeIndex              = CursorColumns.getColumnIndexOrThrow(statement, "type")
                    // Each step builds one entity. The list keeps the order in which SQLite
                    // returns rows, and this query sets no ORDER BY.
                    while (statement.step()) {
                        // legacy and visible become booleans from integers, with 0 giving false
                        // and any other value true. quantity narrows a Long to Int, and total is
                        // read as a Double while subtotal, tax and discount stay text. createdDate
                        // is text while updatedDate is a Long. reservationId alone is read without
                        // an isNull check.
                        result.add(
                            OrderReservationEntity(
                                reservationId     = statement.getText(reservationIdIndex),
                                reservationNumber = if (statement.isNull(reservationNumberIndex)) null else statement.getText(reservationNumberIndex),
                                accountId         = if (statement.isNull(accountIdIndex)) null else statement.getText(accountIdIndex),
                                orderDetailsJson  = if (statement.isNull(orderDetailsJsonIndex)) null else statement.getText(orderDetailsJsonIndex),
                                inventoryType     = if (statement.isNull(inventoryTypeIndex)) null else statement.getText(inventoryTypeIndex),
                                locationId        = if (statement.isNull(locationIdIndex)) null else statement.getText(locationIdIndex),
                                reservationStart  = if (statement.isNull(reservationStartIndex)) null else statement.getText(reservationStartIndex),
                                feeModel          = if (statement.isNull(feeModelIndex)) null else statement.getText(feeModelIndex),
                                status            = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex),
                                orderId           = if (statement.isNull(orderIdIndex)) null else statement.getText(orderIdIndex),
                                createdDate       = if (statement.isNull(createdDateIndex)) null else statement.getText(createdDateIndex),
                                legacy            = if (statement.isNull(legacyIndex)) null else statement.getLong(legacyIndex).toInt() != 0,
                                quantity          = if (statement.isNull(quantityIndex)) null else statement.getLong(quantityIndex).toInt(),
                                subtotal          = if (statement.isNull(subtotalIndex)) null else statement.getText(subtotalIndex),
                                tax               = if (statement.isNull(taxIndex)) null else statement.getText(taxIndex),
                                discount          = if (statement.isNull(discountIndex)) null else statement.getText(discountIndex),
                                total             = if (statement.isNull(totalIndex)) null else statement.getDouble(totalIndex),
                                visible           = if (statement.isNull(visibleIndex)) null else statement.getLong(visibleIndex).toInt() != 0,
                                historyJson       = if (statement.isNull(historyJsonIndex)) null else statement.getText(historyJsonIndex),
                                displayLineItemsJson = if (statement.isNull(displayLineItemsIndex)) null else statement.getText(displayLineItemsIndex),
                                cartLineItemsJson = if (statement.isNull(cartLineItemsIndex)) null else statement.getText(cartLineItemsIndex),
                                updatedDate       = if (statement.isNull(updatedDateIndex)) null else statement.getLong(updatedDateIndex),
                                errorsJson        = if (statement.isNull(errorsJsonIndex)) null else statement.getText(errorsJsonIndex),
                                permitHolder      = if (statement.isNull(permitHolderIndex)) null else statement.getText(permitHolderIndex),
                                qrImageUrl        = if (statement.isNull(qrImageUrlIndex)) null else statement.getText(qrImageUrlIndex),
                                type              = if (statement.isNull(typeIndex)) null else statement.getText(typeIndex)
                            )
                        )
                    }
                    // Returned after the finally closes the statement, and may be empty.
                    result
                } finally {
                    statement.close()
                }
            }
        }
    }
}

/** Room's column lookup of a prepared statement. */
private object CursorColumns {
    /**
     * Delegates to Room's lookup by column name, which throws when the statement has no column of
     * that name instead of returning -1.
     */
    fun getColumnIndexOrThrow(statement: SQLiteStatement, name: String): Int =
        androidx.room.util.getColumnIndexOrThrow(statement, name)
}
