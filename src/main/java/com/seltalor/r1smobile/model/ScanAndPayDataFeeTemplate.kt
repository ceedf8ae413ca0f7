package com.seltalor.r1smobile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a single fee template.
 *
 * @property id Unique identifier for the fee template.
 * @property name Name of the fee template.
 * @property perNight Per-night base fee.
 * @property perPerson Fee applied per person.
 * @property perNightUseFee Additional per-night use fee.
 */
@Serializable
data class ScanAndPayDataFeeTemplate(
    val id: String,
    val name: String,
    @SerialName("per_night") val perNight: Double,
    @SerialName("per_person") val perPerson: Double,
    @SerialName("per_night_use") val perNightUseFee: Double
) : java.io.Serializable {
    companion object {
        /** A fee template from the scan-and-pay data's fee templates row, column by column. */
        operator fun invoke(feetemplateid: String, feedescription: String, baseamount: Double, daysahead: Double, equipmentmax: Double) =
            ScanAndPayDataFeeTemplate(id = feetemplateid, name = feedescription, perNight = baseamount, perPerson = daysahead,
                perNightUseFee = equipmentmax)
    }
}
