/*
 * Bundles two callbacks chosen by kind: kind 0 looks for an equipment entry by name and records
 * its key as the payment's subtype, and other kinds render a VenueCard. The secondary constructors
 * set kind and the types that invoke later casts first and second back to.
 */
package app.payment

import app.ui2.VenueCard
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity
import com.seltalor.r1smobile.model.EquipmentData
import com.seltalor.r1smobile.model.Venue
import payment.DispatchLambda
import java.io.Serializable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class EquipmentSubtypeCallback(private val kind: Int,
                               private val first: Serializable?,
                               private val second: Any?
) : (Any?, Any?) -> Unit, (Map.Entry<String, EquipmentData>) -> Unit
{

    constructor(venue: Venue, callback: DispatchLambda): this(1, venue, callback)

    constructor(subtype: String?, activity: OfflinePaymentOrderDetailActivity)
        : this(0, subtype, activity)

    // Lets an instance act as a forEach action over a Map<String, EquipmentData>, passing on the
    // key and value.
    override fun invoke(entry: Map.Entry<String, EquipmentData>) = invoke(entry.key, entry.value)

    override fun invoke(key: Any?, value: Any?) {
        when (kind) {
            0 -> {
                // Each matching entry overwrites equipmentSubtype, so when names repeat, the last
                // one in iteration order wins.
                if ((value as EquipmentData).name == first) {
                    (second as OfflinePaymentOrderDetailActivity).offlinePayment?.equipmentSubtype = key as String
                }
            }
            else -> {
                val card: @Composable () -> Unit = { VenueCard(first as Venue) { (second as DispatchLambda)() } }
                // The composable is called directly as a (Composer, Int) function, so key must be
                // the active Composer and value the change-flags int.
                @Suppress("UNCHECKED_CAST")
                (card as (Composer, Int) -> Unit)(key as Composer, value as Int)
            }
        }
    }
}
