/*
 * Stores pass facilities for the PassType this dao was built with and reads them back by a type
 * name and an account. The map insert writes each facility twice: once as a JSON blob keyed by
 * account and map key, and once as a column row. The list insert writes only the column rows.
 * toRow stamps the dao's type and the account on each row, and toFacility reads those rows back.
 */
package app.database

import app.entity.PassType
import com.seltalor.r1smobile.database.room.R1SDatabase
import com.seltalor.r1smobile.model.FacilityPass
import kotlinx.coroutines.flow.Flow

/**
 * The facilities of the account's passes of one PassType in FacilityPasses; the park pass
 * facilities are also kept by their key in PassFacilities.
 */
class PassFacilityDao(private val database: R1SDatabase, private val type: PassType) {

    /**
     * Keyed ids join the account and the key with a slash: account "A1" and key "park-7" give
     * "A1/park-7", so the same key under two accounts stays apart.
     */
    suspend fun insert(facilities: Map<String, FacilityPass>, accountId: String) = database.write { connection ->
        facilities.forEach { (key, facility) ->
            connection.insert(KEYED_TABLE, mapOf("id" to "$accountId/$key", "accountId" to accountId, "key" to key, "facilityPassJson" to facility.toJson()))
            // The column row carries this dao's type, not anything taken from the map.
            connection.insert(TABLE, facility.toRow(type, accountId))
        }
    }

    suspend fun insert(facilities: List<FacilityPass>, accountId: String) = database.write { connection ->
        facilities.forEach { connection.insert(TABLE, it.toRow(type, accountId)) }
    }

    /** The facilities of the account's passes of the PassType named [type]. */
    fun byType(type: String, accountId: String): Flow<List<FacilityPass>> =
        database.observe(TABLE, "SELECT * FROM FacilityPasses WHERE type = ? AND accountId = ?", type, accountId) { it.toFacility() }

    companion object {
        const val TABLE = "FacilityPasses"
        const val KEYED_TABLE = "PassFacilities"

        /**
         * Both inserts pass the dao's own type in here. byType instead filters on its own String
         * argument, whose name hides the dao's type.
         */
        private fun FacilityPass.toRow(type: PassType, accountId: String) = mapOf(
            "id" to id,
            "assetId" to assetId,
            "name" to name,
            "agency" to agency,
            "state" to state,
            "entrancesJson" to entrances.toJson(),
            "numberOfPasses" to numberOfPasses,
            "facilityType" to facilityType,
            "legacyCode" to legacyCode,
            "parentAssetId" to parentAssetId,
            "acceptsBelbenorPasses" to acceptsBelbenorPasses,
            "activeOn" to activeOn.toMillis(),
            "blackoutPeriodsJson" to blackoutPeriods.toJson(),
            "free_daysJson" to free_days.toJson(),
            "contentsJson" to contents.toJson(),
            "hideScanAndPayBannerForMixedPasses" to hideScanAndPayBannerForMixedPasses,
            "type" to type.name,
            "accountId" to accountId
        )

        /**
         * Internal, so other code in the module can decode FacilityPasses rows; type and accountId
         * are not read back.
         */
        internal fun Row.toFacility() = FacilityPass(
            id = text("id").orEmpty(),
            assetId = text("assetId"),
            name = text("name"),
            agency = text("agency"),
            state = text("state"),
            entrances = text("entrancesJson").fromJson(),
            numberOfPasses = int("numberOfPasses"),
            facilityType = text("facilityType"),
            legacyCode = text("legacyCode"),
            parentAssetId = text("parentAssetId"),
            acceptsBelbenorPasses = bool("acceptsBelbenorPasses"),
            activeOn = date("activeOn"),
            blackoutPeriods = text("blackoutPeriodsJson").fromJson(),
            free_days = text("free_daysJson").fromJson(),
            contents = text("contentsJson").fromJson(),
            hideScanAndPayBannerForMixedPasses = bool("hideScanAndPayBannerForMixedPasses")
        )
    }
}
