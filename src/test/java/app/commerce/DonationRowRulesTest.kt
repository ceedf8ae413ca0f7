/*
 * Checks DonationMatcher.buildMatchedItems with four reservations and three found facilities.
 */
package app.commerce

import app.cart.DonationMatcher
import com.seltalor.r1smobile.model.OrderDetails
import com.seltalor.r1smobile.model.ReservationBase
import com.seltalor.r1smobile.model.SearchResultItemData
import org.junit.Assert.assertEquals
import org.junit.Test

/** Cart review and donations: which facilities the donation row of the cart offers. */
class DonationRowRulesTest {

    private fun item(entityId: String, name: String) = SearchResultItemData(entityId = entityId, name = name)

    @Test
    fun oneFacilityPerDonationInReservationOrderMatchedByLocationOrOrder() {
        val reservations = listOf(
            ReservationBase("r1", locationId = "A"),
            ReservationBase("r2", orderDetails = OrderDetails(facilityId = "B")),
            ReservationBase("r3", orderDetails = OrderDetails(locationId = "A")),
            ReservationBase("r4", locationId = "Z"),
        )
        val found = listOf(item("B", "Bluff"), item("A", "Aspen"), item("A", "Aspen again"))
        val offered = DonationMatcher(reservations, found, null).buildMatchedItems()
        // r1 and r3 match A, through locationId and through orderDetails.locationId. r2 matches B
        // through orderDetails.facilityId, and r4 matches nothing. Aspen comes before Bluff
        // because r1 comes first, and A is offered only once, although two found items carry it.
        assertEquals(listOf("Aspen", "Bluff"), offered.map { it.name })
    }
}
