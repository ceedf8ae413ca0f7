/*
 * Models a reservation pass decoded from snake_case data, nesting holder details and a division;
 * every field is nullable, so each may hold null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Implementing java.io.Serializable also lets instances go through Java serialization.
 */
@Serializable
data class ReservationPassInfo(
    @SerialName("facility_name") val facilityName: String?,
    @SerialName("pass_name") val passName: String?,
    @SerialName("pass_image") val passImage: String?,
    @SerialName("holder_info") val holderInfo: ReservationPassHolderInfo?,
    val division: ReservationPassInfoDivision?,
    val duration: String?
) : java.io.Serializable
