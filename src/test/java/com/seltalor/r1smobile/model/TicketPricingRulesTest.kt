/*
 * Checks TicketsRate arithmetic. The rate helper fixes every field except the per-guest-type
 * pricing and the application fee, and sets the quantity discount threshold to 4. The first test
 * prices a single guest type per ticket. The second adds a TRANSACTION entry, which changes how
 * fees are charged.
 */
package com.seltalor.r1smobile.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TicketPricingRulesTest {

    private fun rate(pricing: Map<String, FacilityTourPricingGuest>, applicationFee: FacilityTourFeed? = null) = TicketsRate(
        applicationFee = applicationFee,
        cancellationFee = null,
        cancellationWindowDescription = null,
        guestTypePricingByGuestTypeId = pricing,
        lateCancellationFee = null,
        quantityDiscountThreshold = 4.0,
        reservationFee = null,
        tourFeeModelExists = null,
        tourId = "t1",
        tourName = "Cave tour",
    )

    @Test
    fun ticketCostAddsPerTicketFeesAndShowsTheDiscountedPrice() {
        val adult = FacilityTourPricingGuest(
            ticketCost = 20.0,
            quantityDiscount = 5.0,
            reservationFee = FacilityTourFeed("TICKET", 1.5, "USD"),
        )
        val rate = rate(mapOf("adult" to adult), applicationFee = FacilityTourFeed("TICKET", 0.5, "USD"))

        // The cost with fees is 20 ticket + 1.5 reservation fee + 0.5 application fee = 22. With
        // withFee = false only the bare 20 remains.
        assertEquals(22.0, rate.ticketCost("adult"), 0.001)
        assertEquals(20.0, rate.ticketCost("adult", withFee = false), 0.001)
        // The second price is 22 minus the quantity discount of 5, and it is marked with an
        // asterisk.
        assertEquals("$22.00 / $17.00*", rate.costDesc("adult"))
        // A guest type that is missing from the map costs 0, and no exception is thrown.
        assertEquals(0.0, rate.ticketCost("child", withFee = false), 0.001)
        assertTrue(rate.hasDiscount())
    }

    @Test
    fun perTransactionRateChargesItsFeesOnceAndNotPerTicket() {
        val transaction = FacilityTourPricingGuest(ticketCost = 10.0, reservationFee = FacilityTourFeed("TICKET", 2.0, "USD"))
        val adult = FacilityTourPricingGuest(ticketCost = 20.0, reservationFee = FacilityTourFeed("TICKET", 2.0, "USD"))
        val rate = rate(mapOf("TRANSACTION" to transaction, "adult" to adult), applicationFee = FacilityTourFeed("TICKET", 3.0, "USD"))

        assertTrue(rate.isPerTransaction)
        // When the rate has a TRANSACTION entry, the adult ticket costs its bare 20. Neither its 2
        // reservation fee nor the 3 application fee is added to it.
        assertEquals(20.0, rate.ticketCost("adult"), 0.001)
        assertEquals(13.0, rate.getPerTransactionCost(), 0.001)
        // An empty pricing map has no TRANSACTION key.
        assertFalse(rate(emptyMap()).isPerTransaction)
    }
}
