/*
 * Holds one tax entry for a facility and site type, with the same dual serialization as the season
 * model: kotlinx keys in snake_case, optional dates through DefaultDateSerializer, and
 * java.io.Serializable for Java serialization.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class ScanAndPayDataTax(
    val id: String,
    @SerialName("facility_id")
    val facilityId: String,
    @SerialName("site_type")
    val siteType: String,
    val description: String,
    val amount: Double,
    @SerialName("start_date")
    @Serializable(with = DefaultDateSerializer::class)
    val startDate: Date? = null,
    @SerialName("end_date")
    @Serializable(with = DefaultDateSerializer::class)
    val endDate: Date? = null
): java.io.Serializable {
    /**
     * Named arguments fix the mapping: taxcode fills siteType, schedulerecurrence fills
     * description and taxpercent fills amount unchanged, so a value of 7.5 stays 7.5.
     */
    companion object {
        /** A tax from the scan-and-pay data's taxschedules.csv row, column by column. */
        operator fun invoke(transtypeid: String, recareacode: String, taxcode: String, schedulerecurrence: String, taxpercent: Double, startdate: Date?, enddate: Date?) =
            ScanAndPayDataTax(id = transtypeid, facilityId = recareacode, siteType = taxcode, description = schedulerecurrence,
                amount = taxpercent, startDate = startdate, endDate = enddate)
    }
}
