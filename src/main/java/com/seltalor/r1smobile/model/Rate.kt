/*
 * Rate models one season of facility pricing and is decoded from serialized data, with its season
 * dates read by NoTimeZoneDateSerializer. attributedCampsitePriceText finds the RateTemplate for a
 * campsite. It first follows the campsite's fee template for this seasonType into rateMap. If that
 * finds nothing, it falls back to a site-type index built lazily from rateMap. It then renders a
 * price label whose amount is bold. seasonInfo formats the season's date range and its description
 * for display.
 */
package com.seltalor.r1smobile.model

import android.graphics.Typeface
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.StyleSpan
import com.seltalor.r1smobile.utilities.dates.convertToLocalTimeFromUTC
import com.seltalor.r1smobile.utilities.dates.serializers.NoTimeZoneDateSerializer
import java.util.Calendar
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class defines a rate for a facility.
 *
 * @property seasonDescription is the readable description of the rate.
 * @property seasonStart is the date when the rate starts.
 * @property seasonEnd is the date when the rate ends.
 * @property priceMap is a map string key and value of all pricing available for this rate at the facility.
 * @property nameMap is a map string key and name with value of all rate name available for this rate at the facility.
 * @property rateMap is a map of string key related to holding the information of the rate cost for this rate.
 * @constructor Creates a Rate model
 */
@Serializable
data class Rate(
    @SerialName("facility_id")
    var facilityId: String? = null,

    @SerialName("season_description")
    var seasonDescription: String? = null,

    @SerialName("season_type")
    var seasonType: String? = null,

    @SerialName("season_start")
    @Serializable(with = NoTimeZoneDateSerializer::class)
    var seasonStart: Date? = null,

    @SerialName("season_end")
    @Serializable(with = NoTimeZoneDateSerializer::class)
    var seasonEnd: Date? = null,

    @SerialName("season_effective_date")
    @Serializable(with = NoTimeZoneDateSerializer::class)
    var seasonEffectiveDate: Date? = null,

    @SerialName("price_map")
    var priceMap: Map<String, Double>? = mapOf(),

    @SerialName("name_map")
    var nameMap: Map<String, String>? = mapOf(),

    @SerialName("site_type_map")
    var siteTypeMap: Map<String, String>? = mapOf(),

    @SerialName("rate_map")
    var rateMap: Map<String, RateTemplate>? = mapOf(),
) : java.io.Serializable {

    /**
     * Caches rateMap keyed by template siteType; an empty map means the cache is not built yet.
     */
    private var _ratesBySiteType: Map<String, RateTemplate> = mapOf()

    /**
     * Builds the cache on the first call and reuses it after that. If rateMap yields no entries,
     * the cache is rebuilt on every call. Changes to rateMap after the cache is built are not
     * reflected.
     */
    private fun getRatesBySiteType(): Map<String, RateTemplate> {
        if (_ratesBySiteType.isEmpty()) {
            // Templates with a null siteType are keyed under an empty string. When two templates
            // share a siteType, the later one replaces the earlier.
            _ratesBySiteType = rateMap.orEmpty().entries.associate { (_, rateTemplate) ->
                rateTemplate.siteType.orEmpty() to rateTemplate
            }
        }
        return _ratesBySiteType
    }

    fun attributedCampsitePriceText(
        campsite: SearchResultCampsiteData,
        compact: Boolean = false,
        nightDayLabel: String = "night",
    ): SpannableString {
        // The campsite's feeTemplates value for seasonType names a key in rateMap. If there is no
        // such entry, or rateMap is null, the lookup falls back to the site-type index using
        // campsite.type.
        val rate: RateTemplate? = rateMap?.get(campsite.feeTemplates?.get(seasonType.orEmpty()).orEmpty())
            ?: getRatesBySiteType()[campsite.type.orEmpty()]
        // The future fee date is shifted from UTC to local time so it can be compared with
        // seasonStart.
        val futureEffectiveDate = rate?.futureFees?.effectiveDate?.let { date ->
            convertToLocalTimeFromUTC(date)
        }

        var priceStr = ""
        var boldedRange = 0

        rate?.let {
            // The branches are tried in order, so a positive perNight wins over perPerson, and
            // perPerson wins over groupFees.
            when {
                (rate.perNight ?: 0.0) > 0.0 ->
                    ((rate.perNight ?: 0.0) + (rate.partialPayment ?: 0.0)).let { amt ->
                        priceStr = when (futureEffectiveDate) {
                            // The current amount is truncated: a perNight of 25.0 plus a
                            // partialPayment of 4.5 gives "$29". The future perNight is shown
                            // instead when seasonStart is at or after the future effective date.
                            // That value is printed as a Double string without truncation. A
                            // missing seasonStart compares as Long.MIN_VALUE, so the current
                            // amount is used.
                            null -> "$${amt.toInt()}"
                            else ->
                                when (seasonStart?.time ?: Long.MIN_VALUE) {
                                    in futureEffectiveDate.time..Long.MAX_VALUE -> "$${rate.futureFees?.perNight}"
                                    else -> "$${amt.toInt()}"
                                }
                        }
                        // Records the length of the amount before the suffix is added, so only the
                        // amount is bolded.
                        boldedRange = priceStr.length
                        priceStr += if (compact) " / $nightDayLabel" else " per $nightDayLabel"
                    }

                (rate.perPerson ?: 0.0) > 0.0 ->
                    (rate.perPerson ?: 0.0).let { amt ->
                        priceStr = when (futureEffectiveDate) {
                            // Per-person pricing adds no partialPayment.
                            null -> "$${amt.toInt()}"
                            else ->
                                when (seasonStart?.time ?: Long.MIN_VALUE) {
                                    in futureEffectiveDate.time..Long.MAX_VALUE -> "$${rate.futureFees?.perPerson}"
                                    else -> "$${amt.toInt()}"
                                }
                        }
                        boldedRange = priceStr.length
                        priceStr += if (compact) " / person" else " per person"
                    }

                (rate.groupFees ?: mapOf()).isNotEmpty() ->
                    // Use the fee of the smallest group size
                    (rate.groupFees ?: mapOf()).entries
                        .fold(Int.MAX_VALUE to 0.0) { (minKey, minValue), entry ->
                            if (entry.key.toInt() < minKey) entry.key.toInt() to entry.value else minKey to minValue
                        }
                        .let {
                            // The fold keeps the entry with the smallest numeric group size. For
                            // example, {"4": 20.0, "2": 15.5} gives "$15". Group keys must parse
                            // as Int, or toInt throws.
                            priceStr = "$" + it.second.toInt()
                            boldedRange = priceStr.length
                            priceStr += if (compact) " / person" else " per person"
                        }

                else -> {
                    // No usable fee yields an empty label with nothing bolded.
                    priceStr = ""
                    boldedRange = 0
                }
            }
        }

        val spannable = SpannableString(priceStr)
        val boldStyle = StyleSpan(Typeface.BOLD)
        // With an empty label the span covers 0..0, so setSpan still receives a valid range.
        spannable.setSpan(boldStyle, 0, boldedRange, 0)

        return spannable
    }

    /**
     * Returns null unless both seasonStart and seasonEnd are set. Both dates are formatted with
     * the "MMM d, yyyy" pattern and joined with " - ".
     */
    fun seasonInfo(): String? {
        return if (seasonStart != null && seasonEnd != null) {
            // The Date() fallback is only needed because var properties cannot be smart-cast; the
            // null check above already rules it out.
            Calendar.getInstance().apply { time = seasonStart ?: Date() }.let {
                val start = it
                DateFormat.format("MMM d, yyyy", start.time)
            }.let { startDate ->
                Calendar.getInstance().apply { time = seasonEnd ?: Date() }.let {
                    val end = it
                    DateFormat.format("MMM d, yyyy", end.time)
                }.let { endDate ->
                    val desc = seasonDescription.orEmpty()
                    // The description is appended in parentheses only when it is non-empty.
                    if (desc.isEmpty()) {
                        "$startDate - $endDate"
                    } else {
                        "$startDate - $endDate ($desc)"
                    }
                }
            }
        } else {
            null
        }
    }
}
