/*
 * Decodes a JSON object of facility and tour details into one immutable value, bundling nested
 * reservation, price and cost records with pass flags, guest type lists and ticket identifiers.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OderDetail(
    @SerialName("accepts_apple_pass")
    val acceptsApplePass: Boolean,
    @SerialName("accepts_google_pass")
    val acceptsGooglePass: Boolean,
    @SerialName("facility_change_cancel_desc")
    val facilityChangeCancelDesc: String,
    @SerialName("facility_directions")
    val facilityDirections: String,
    @SerialName("facility_guest_types")
    val facilityGuestTypes: List<FacilityGuestType>,
    @SerialName("facility_id")
    val facilityID: String,
    @SerialName("facility_name")
    val facilityName: String,
    @SerialName("google_pass_link")
    val googlePassLink: String,
    @SerialName("is_guest_account")
    val isGuestAccount: Boolean,
    @SerialName("price_summary")
    val priceSummary: PriceSummary,
    @SerialName("reservation")
    val reservation: Reservation,
    @SerialName("reservation_cost_analysis")
    val reservationCostAnalysis: ReservationCostAnalysis,
    @SerialName("ticket_ids")
    val ticketIDS: List<String>,
    @SerialName("ticket_qr_code_download_url")
    val ticketQrCodeDownloadURL: String,
    @SerialName("tour_allowed_guest_type_ids")
    val tourAllowedGuestTypeIDS: List<String>,
    @SerialName("tour_duration")
    val tourDuration: String,
    @SerialName("tour_id")
    val tourID: String,
    @SerialName("tour_name")
    val tourName: String,
    @SerialName("tour_notes")
    val tourNotes: List<TourNote>
)
