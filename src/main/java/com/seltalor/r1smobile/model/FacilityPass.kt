/*
 * Holds one facility pass decoded by kotlinx.serialization, with SerialName mapping JSON keys and
 * DefaultDateSerializer reading activeOn. Most fields default to null, but numberOfPasses and
 * contents have no default, so the decoder requires them in the input. Implementing
 * java.io.Serializable also lets the object travel through Java serialization. getOverview
 * flattens the overview sections inside contents into one string.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.serializers.DefaultDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date
import java.io.Serializable as JavaSerializable

/**
 * Model class for a facilityPass
 */

@Serializable
data class FacilityPass(
    @SerialName("id") val id: String,
    @SerialName("asset_id") val assetId: String? = null,
    val name: String? = null,
    val agency: String? = null,
    val state: String? = null,
    val entrances: List<String>? = null,
    @SerialName("number_of_passes") val numberOfPasses: Int?,
    @SerialName("facility_type") val facilityType: String? = null,
    @SerialName("legacy_code") val legacyCode: String? = null,
    @SerialName("parent_asset_id") val parentAssetId: String? = null,
    @SerialName("accepts_belbenor_passes") val acceptsBelbenorPasses: Boolean? = null,
    @SerialName("active_on") @Serializable(with = DefaultDateSerializer::class) val activeOn: Date? = null,
    @SerialName("blackout_periods") val blackoutPeriods: List<BlackoutPeriod>? = null,
    @SerialName("free_days") val free_days: List<FreeDay>? = null,
    val contents: FacilityPassContent?,
    @SerialName("hide_scan_and_pay_banner_for_mixed_passes")
    val hideScanAndPayBannerForMixedPasses: Boolean? = false,
    @SerialName("on_sale_date") val onSaleDate: String? = null
) : JavaSerializable {
    /**
     * Joins every paragraph line of every overview section in order, each followed by a space. For
     * example, sections ["A","B"] and ["C"] give "A B C ", with a trailing space.
     */
    fun getOverview(): String {
        // Stays empty when contents, overview or every paragraph list is null or empty.
        var plainText = ""
        val overviewArray: List<FacilityTitleParagraphs>? = contents?.overview
        if (overviewArray != null) {
            for (htmlContent: FacilityTitleParagraphs in overviewArray) {
                val paragraphs = htmlContent.paragraphs
                if (paragraphs != null) {
                    for (line: String in paragraphs) {
                        // Lines are appended as they are, with no trimming or tag removal.
                        plainText += line + " "
                    }
                }
            }
        }
        return plainText
    }
}
