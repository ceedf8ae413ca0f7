/*
 * Holds one lottery item selection read from JSON and renders it as an HTML line. Two private
 * computed properties feed getDescription: one derives a readable date from the item key, and one
 * picks the guest amount.
 */
package com.seltalor.r1smobile.model

import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class LotterySelection(
    @SerialName("item_key")
    val itemKey: String? = null,

    @SerialName("item_name")
    val itemName: String? = null,

    @SerialName("amount_desired_by_guest_type")
    val amountDesiredByGuestType: Map<String, String>? = null,
) : Serializable {

    // The item key has three '_'-separated parts; the middle one is the date.
    private val lotterySelectedDate: String?
        get() {
            // A null key, a key that does not split into exactly three parts, or an unparseable
            // middle part all yield itemName, which may itself be null.
            return itemKey?.split("_")?.let { splitKey ->
                if(splitKey.size == 3) {
                    splitKey[1]
                        .parseDateStringUTC()
                        ?.formatMonthNameDayYear()
                        ?: itemName
                } else {
                    itemName
                }
            } ?: itemName
        }

    private val desiredAmountGuestType: String
        get() {
            // Only the first map value is used; a null or empty map gives 1.
            return amountDesiredByGuestType?.values?.firstOrNull() ?: "1"
        }

    fun getDescription(facilityId: String?, index: Int): String {
        // These two facility ids get Vehicle Pass wording; every other id, including null, gets
        // Ticket.
        return if (facilityId == "300008" || facilityId == "233374") {
            "<small>Choice: $index</small><br/><b>$desiredAmountGuestType Vehicle Pass, $lotterySelectedDate</b>"
        }
        else {
            "<small>Choice: $index</small><br/><b>$desiredAmountGuestType Ticket, $lotterySelectedDate</b>"
        }
    }
}
