package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.DoubleDeserializer
import com.seltalor.r1smobile.utilities.formatToMoney
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as SerializableAnnotation
import java.io.Serializable

@SerializableAnnotation
data class TicketsRate(
    @SerialName("application_fee")
    var applicationFee: FacilityTourFeed?,
    @SerialName("cancellation_fee")
    var cancellationFee: FacilityTourFeed?,
    @SerialName("cancellation_window_description")
    var cancellationWindowDescription: String?,
    @SerialName("guest_type_pricing_by_guest_type_id")
    var guestTypePricingByGuestTypeId: Map<String, FacilityTourPricingGuest>?,
    @SerialName("late_cancellation_fee")
    var lateCancellationFee: FacilityTourFeed?,
    @SerialName("quantity_discount_threshold")
    @JsonDeserialize(using = DoubleDeserializer::class)
    var quantityDiscountThreshold: Double?,
    @SerialName("reservation_fee")
    var reservationFee: FacilityTourFeed?,
    @SerialName("tour_fee_model_exists")
    var tourFeeModelExists: Boolean?,
    @SerialName("tour_id")
    var tourId: String?,
    @SerialName("tour_name")
    var tourName: String?
) : Serializable {

    /**
     * A missing map or guest type entry means no discount.
     */
    private fun ticketDiscount(guestTypeId: String): Double =
        guestTypePricingByGuestTypeId?.get(guestTypeId)?.quantityDiscount ?: 0.0

    /**
     * Return the cost of the ticket.
     *
     * @param guestTypeId The type of guest
     *
     * @return The cost string of the ticket
     */
    fun costDesc(guestTypeId: String, withFee: Boolean = true): String {
        val cost = ticketCost(guestTypeId, withFee)
        val discount = ticketDiscount(guestTypeId)
        val costString = cost.formatToMoney()
        // With cost 25 and discount 5, this shows 25 followed by 20 and an asterisk; with no
        // discount only 25 is shown.
        return if (discount > 0) {
            "$costString / ${(cost - discount).formatToMoney()}*"
        } else {
            costString
        }
    }

    fun costWithDiscount(guestTypeId: String, withFee: Boolean = true): Double {
        val cost = ticketCost(guestTypeId, withFee)
        return cost - ticketDiscount(guestTypeId)
    }

    fun getPerTransactionCost(): Double {
        var perTransactionCost = 0.0

        val isPerTransaction = isPerTransaction
        // On a per-transaction rate, both fees are charged once whatever their own per value says.
        if (isPerTransaction || applicationFee?.per == "TRANSACTION") {
            perTransactionCost += applicationFee?.unitPrice ?: 0.0
        }
        if (isPerTransaction || reservationFee?.per == "TRANSACTION") {
            perTransactionCost += reservationFee?.unitPrice ?: 0.0
        }

        // "TRANSACTION" is read as a guest type id, so a per-transaction rate's base price comes
        // from that map entry without per-ticket fees; a missing entry adds 0.0.
        return perTransactionCost + this.ticketCost("TRANSACTION", false)
    }

    /**
     * Determine if the tour being viewed has the ability to have discounts.
     *
     * @return true if discounts are available
     */
    fun hasDiscount(): Boolean {
        // A null threshold counts as 0, so no discounts.
        return (this.quantityDiscountThreshold ?: 0.0) > 0.0
    }

    /**
     * Checks if this ticket rate is a 'per transaction'
     */
    val isPerTransaction: Boolean
        get() = this.guestTypePricingByGuestTypeId?.containsKey("TRANSACTION") == true

    /**
     * Return the cost of the ticket.
     *
     * @param guestTypeId The type of guest
     * @param withFee     Should the fee be added to the price
     *
     * @return The cost of the ticket
     */
    fun ticketCost(guestTypeId: String, withFee: Boolean = true): Double {
        val pricing = this.guestTypePricingByGuestTypeId?.get(guestTypeId)
        var cost = pricing?.ticketCost ?: 0.0

        val isPerTransaction = isPerTransaction
        if (withFee) {
            // Per-ticket fees are skipped on per-transaction rates, because getPerTransactionCost
            // charges them once per transaction instead.
            if (!isPerTransaction && this.applicationFee?.per == "TICKET") {
                cost += this.applicationFee?.unitPrice ?: 0.0
            }
            // The reservation fee comes from the guest type's own pricing entry, while the
            // application fee comes from the rate.
            if (!isPerTransaction && pricing?.reservationFee?.per == "TICKET") {
                cost += pricing.reservationFee?.unitPrice ?: 0.0
            }
        }
        return cost
    }
}
