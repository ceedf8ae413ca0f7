/*
 * Stores reservation passes the same way as order reservations. observeReservations reads
 * ReservationPasses rows by type string and account through ReservationRowsQuery with index 0.
 * saveReservations maps a MyPassesResponse into ReservationPassEntity rows and writes them in one
 * transactional call. Saved rows carry type.name, so a read with that same string finds them.
 */
package app.coroutines

import app.auth.MultiCaseLambda
import com.seltalor.r1smobile.database.room.R1SDatabase
import app.entity.PassType
import app.entity.ReservationPassEntity
import androidx.room.EntityUpsertAdapter
import app.rating.createJson
import kotlinx.serialization.builtins.nullable
import androidx.room.util.performBlocking
import com.seltalor.r1smobile.model.FacilityPass
import com.seltalor.r1smobile.model.MyPassesResponse
import com.seltalor.r1smobile.model.ReservationPassInfo
import work.constraints.ConstraintFlowBody

class ReservationPassRepository(
    val database: R1SDatabase
) {
    val upsertAdapter = EntityUpsertAdapter(InsertAdapter(2), UpdateAdapter(3))

    /**
     * type is bound exactly as given, so it must equal the PassType name used when saving, for
     * example the enum constant's name and not a display label.
     */
    fun observeReservations(
        type: String,
        accountId: String
    ): ConstraintFlowBody<List<ReservationPassEntity>> {
        return ConstraintFlowBody {
            // Runs one read-only query each time the block runs. The cast relies on index 0
            // returning ReservationPassEntity rows.
            emit(
                performBlocking(
                    database,
                    true,
                    false,
                    ReservationRowsQuery(0, type, accountId)
                ) as List<ReservationPassEntity>
            )
        }
    }

    fun saveReservations(
        response: MyPassesResponse,
        type: PassType
    ) {
        // Date fields become epoch milliseconds or null. passInfo and facility are stored as JSON
        // text, and a null value is written as the text null.
        val entities = response.passes?.map { pass ->
            ReservationPassEntity(
                id = pass.id,
                accountId = pass.accountId,
                facilityId = pass.facilityId,
                assetId = pass.assetId,
                passTypeId = pass.passTypeId,
                orderId = pass.orderId,
                reservationId = pass.reservationId,
                passInfoJson = createJson().encodeToString(
                    ReservationPassInfo.serializer().nullable,
                    pass.passInfo
                ),
                validFrom = pass.validFrom?.toInstant()
                    ?.toEpochMilli(),
                validTo = pass.validTo?.toInstant()
                    ?.toEpochMilli(),
                saleDate = pass.saleDate?.toInstant()
                    ?.toEpochMilli(),
                checksum = pass.checksum,
                signature = pass.signature,
                downloadUrl = pass.downloadUrl,
                pkpassUrl = pass.pkpassUrl,
                reservationNumber = pass.reservationNumber,
                createdAt = pass.createdAt?.toInstant()
                    ?.toEpochMilli(),
                updatedAt = pass.updatedAt?.toInstant()
                    ?.toEpochMilli(),
                legacy = pass.legacy,
                facilityJson = createJson().encodeToString(
                    FacilityPass.serializer().nullable,
                    pass.facility
                ),
                invalidationType = pass.invalidationType,
                type = type.name,
                googlepassUrl = pass.googlePassUrl
            )
        }
        // A null passes list yields null here and nothing is written. An empty list still reaches
        // the write call.
        if (entities != null) {
            performBlocking(
                database,
                false,
                true,
                MultiCaseLambda(4, this, entities)
            )
        }
    }

}
