/*
 * Stores passes as rows tagged with a PassType and reads them back by type and account. Every
 * stored pass gets its type's name in the type column, and both byType overloads and the two load
 * shortcuts end in the same query on that column and on accountId. toRow and toPass must agree on
 * column names, including the snake-case invalidation_type and googlepass_url.
 */
package app.database

import app.entity.PassType
import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.MyPassesResponse
import com.seltalor.r1smobile.model.ReservationPass
import kotlinx.coroutines.flow.Flow

/** The account's passes in ReservationPasses, by PassType. */
class PassDao(private val database: R1SDatabase) {

    /**
     * A null passes list inserts nothing, and every pass in one response gets the same type.
     */
    suspend fun insert(response: MyPassesResponse, type: PassType) = database.write { connection ->
        response.passes.orEmpty().forEach { connection.insert(TABLE, it.toRow(type)) }
    }

    /**
     * The type is compared by its enum name, the same text toRow writes. The String overload
     * resolves the name through PassType.valueOf, which throws IllegalArgumentException for any
     * name that is not a PassType.
     */
    fun byType(type: PassType, accountId: String): Flow<List<ReservationPass>> =
        database.observe(TABLE, "SELECT * FROM ReservationPasses WHERE type = ? AND accountId = ?", type.name, accountId) { it.toPass() }

    /** The passes of the PassType named [type] (PARK_PASS, ACTIVITY_PASS). */
    fun byType(type: String, accountId: String): Flow<List<ReservationPass>> = byType(PassType.valueOf(type), accountId)

    /**
     * Park passes and activity passes use the same query with a different type.
     */
    fun loadPasses(accountId: String) = byType(PassType.PARK_PASS, accountId)

    fun loadActivityPasses(accountId: String) = byType(PassType.ACTIVITY_PASS, accountId)

    companion object {
        const val TABLE = "ReservationPasses"

        // Nested pass info and facility go in as JSON text, and dates as milliseconds.
        private fun ReservationPass.toRow(type: PassType) = mapOf(
            "id" to id,
            "accountId" to accountId,
            "facilityId" to facilityId,
            "assetId" to assetId,
            "passTypeId" to passTypeId,
            "orderId" to orderId,
            "reservationId" to reservationId,
            "passInfoJson" to passInfo.toJson(),
            "validFrom" to validFrom.toMillis(),
            "validTo" to validTo.toMillis(),
            "saleDate" to saleDate.toMillis(),
            "checksum" to checksum,
            "signature" to signature,
            "downloadUrl" to downloadUrl,
            "pkpassUrl" to pkpassUrl,
            "reservationNumber" to reservationNumber,
            "createdAt" to createdAt.toMillis(),
            "updatedAt" to updatedAt.toMillis(),
            "legacy" to legacy,
            "facilityJson" to facility.toJson(),
            "invalidation_type" to invalidationType,
            "type" to type.name,
            "googlepass_url" to googlePassUrl
        )

        // A null id becomes "", and the type column is not read back into the pass.
        private fun Row.toPass() = ReservationPass(
            id = text("id").orEmpty(),
            accountId = text("accountId"),
            facilityId = text("facilityId"),
            assetId = text("assetId"),
            passTypeId = text("passTypeId"),
            orderId = text("orderId"),
            reservationId = text("reservationId"),
            passInfo = text("passInfoJson").fromJson(),
            validFrom = date("validFrom"),
            validTo = date("validTo"),
            saleDate = date("saleDate"),
            checksum = text("checksum"),
            signature = text("signature"),
            downloadUrl = text("downloadUrl"),
            pkpassUrl = text("pkpassUrl"),
            googlePassUrl = text("googlepass_url"),
            reservationNumber = text("reservationNumber"),
            createdAt = date("createdAt"),
            updatedAt = date("updatedAt"),
            legacy = bool("legacy"),
            facility = text("facilityJson").fromJson(),
            invalidationType = text("invalidation_type")
        )
    }
}
