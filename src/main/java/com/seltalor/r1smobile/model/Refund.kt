/*
 * Holds one refund request as decoded from JSON with kotlinx.serialization. It carries the
 * requester, the reservation and order it refers to, the split of the amount between agency and
 * location, and the decision taken on it. Amounts and dates are kept as strings, so any arithmetic
 * or date handling must parse them first.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialization plugin generates the serializer, and each SerialName ties a property to its
 * snake_case key. Renaming a property is therefore safe, but changing a key string breaks
 * decoding. Only the two refunded amounts default to null and may be absent. Any other missing key
 * makes decoding throw under a default Json setup, and is_concessionaire_location must be a JSON
 * boolean.
 */
@Serializable
data class Refund (
    @SerialName ("account_id") val accountID: String,
    @SerialName ("agency_id") val agencyID: String,
    @SerialName ("amount") val amount: String,
    @SerialName ("amount_against_agency") val amountAgainstAgency: String,
    @SerialName ("amount_against_location") val amountAgainstLocation: String,
    @SerialName ("asset_id") val assetID: String,
    @SerialName ("assignee") val assignee: String,
    @SerialName ("decision_date") val decisionDate: String,
    @SerialName ("decision_maker_first_name") val decisionMakerFirstName: String,
    @SerialName ("decision_maker_id") val decisionMakerID: String,
    @SerialName ("decision_maker_last_initial") val decisionMakerLastInitial: String,
    @SerialName ("decision_maker_role") val decisionMakerRole: String,
    @SerialName ("description") val description: String,
    @SerialName ("email") val email: String,
    @SerialName ("first_name") val firstName: String,
    @SerialName ("internal_account_id") val internalAccountID: String,
    @SerialName ("internal_first_name") val internalFirstName: String,
    @SerialName ("internal_last_initial") val internalLastInitial: String,
    @SerialName ("internal_role") val internalRole: String,
    @SerialName ("is_concessionaire_location") val isConcessionaireLocation: Boolean,
    @SerialName ("last_name") val lastName: String,
    @SerialName ("location") val location: String,
    @SerialName ("manager_comments") val managerComments: String,
    @SerialName ("order_id") val orderID: String,
    @SerialName ("order_total") val orderTotal: String,
    @SerialName ("phone") val phone: String,
    @SerialName ("refunded_agency_amount") val refundedAgencyAmount: String? = null,
    @SerialName ("refunded_location_amount") val refundedLocationAmount: String? = null,
    @SerialName ("remaining_agency_amount") val remainingAgencyAmount: String,
    @SerialName ("remaining_location_amount") val remainingLocationAmount: String,
    @SerialName ("request_date") val requestDate: String,
    @SerialName ("request_id") val requestID: String,
    @SerialName ("requested_amount") val requestedAmount: String,
    @SerialName ("reservation_date") val reservationDate: String,
    @SerialName ("reservation_id") val reservationID: String,
    @SerialName ("reservation_number") val reservationNumber: String,
    @SerialName ("status") val status: String
)
