/*
 * Reads and writes cached order reservations in the R1SDatabase through Room's blocking helper.
 * observeReservations wraps a read-only query, filtered by type name and account, in a
 * ConstraintFlowBody, and leaves row mapping to ReservationRowsQuery with index 1, which selects
 * the OrderReservations table. saveReservations flattens each ReservationBase into an
 * OrderReservationEntity, encoding nested objects and lists as JSON text, and hands the whole
 * batch to one transactional write. Both sides use the enum's name, so rows saved under a type are
 * the ones a later read of that same type returns.
 */
package app.coroutines

import app.auth.MultiCaseLambda
import com.seltalor.r1smobile.database.room.R1SDatabase
import app.entity.OrderReservationEntity
import app.entity.OrderReservationType
import androidx.room.EntityUpsertAdapter
import app.rating.createJson
import kotlinx.serialization.builtins.nullable
import androidx.room.util.performBlocking
import com.seltalor.r1smobile.model.LineItem
import com.seltalor.r1smobile.model.OrderDetails
import com.seltalor.r1smobile.model.OrderReservationHistory
import com.seltalor.r1smobile.model.ReservationBase
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import work.constraints.ConstraintFlowBody

class OrderReservationRepository(
    val database: R1SDatabase
) {
    /**
     * Room's EntityUpsertAdapter pairs an insert adapter with an update adapter and falls back to
     * the update when an insert hits a uniqueness conflict.
     */
    val upsertAdapter = EntityUpsertAdapter(InsertAdapter(4), UpdateAdapter(5))

    fun observeReservations(orderType: OrderReservationType, accountId: String): ConstraintFlowBody<List<OrderReservationEntity>> =
        ConstraintFlowBody {
            // Nothing is queried until the block runs. Each run performs one read-only,
            // non-transactional query and emits its full result as a single list, which may be
            // empty. The unchecked cast relies on index 1 producing OrderReservationEntity rows.
            emit(
                performBlocking(
                    database, true, false, ReservationRowsQuery(1, orderType.name, accountId)
                ) as List<OrderReservationEntity>
            )
        }

    /**
     * Stores the given reservations under the given type
     */
    fun saveReservations(
        response: List<ReservationBase>,
        type: OrderReservationType
    ) {
        // Each nested value is encoded with a nullable serializer, so a null orderDetails is
        // stored as the JSON text null rather than a SQL NULL. updatedDate becomes epoch
        // milliseconds, so one second past the epoch gives 1000, and a null date stays null.
        val entities = response.map { reservation ->
            OrderReservationEntity(reservationId = reservation.reservationId,
                reservationNumber = reservation.reservationNumber,
                accountId = reservation.accountId,
                orderDetailsJson = createJson().encodeToString(
                    OrderDetails.serializer().nullable, reservation.orderDetails
                ),
                inventoryType = reservation.inventoryType,
                locationId = reservation.locationId,
                reservationStart = reservation.reservationStartString,
                feeModel = reservation.feeModel,
                status = reservation.status,
                orderId = reservation.orderId,
                createdDate = reservation.createdDate,
                legacy = reservation.legacy,
                quantity = reservation.quantity,
                subtotal = reservation.subtotal,
                tax = reservation.tax,
                discount = reservation.discount,
                total = reservation.total,
                visible = reservation.visible,
                historyJson = createJson().encodeToString(
                    ListSerializer(
                            OrderReservationHistory.serializer()
                        ).nullable, reservation.history
                ),
                displayLineItemsJson = createJson().encodeToString(
                    ListSerializer(
                            LineItem.serializer()
                        ).nullable, reservation.displayLineItems
                ),
                cartLineItemsJson = createJson().encodeToString(
                    ListSerializer(
                            LineItem.serializer()
                        ).nullable, reservation.cartLineItems
                ),
                updatedDate = reservation.updatedDate?.toInstant()?.toEpochMilli(),
                errorsJson = createJson().encodeToString(
                    ListSerializer(
                            String.serializer()
                        ).nullable, reservation.errors
                ),
                permitHolder = reservation.permitHolder,
                qrImageUrl = reservation.qrImageURL,
                type = type.name)
        }
        // The flags ask Room for a writable connection inside a transaction, and the batch is
        // handed over in one call. An empty response still reaches this call, with an empty list.
        performBlocking(
            database, false, true,
            MultiCaseLambda(6, this, entities)
        )
    }
}
