/*
 * Price bounds with an optional unit and extra description, both JSON-decodable and
 * Java-serializable; getPriceText formats them as display text with the dollar amount bold.
 */
package com.seltalor.r1smobile.model

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class PriceRange(@SerialName("amount_min")
                      var amountMin: Double? = null,
                      @SerialName("amount_max")
                      var amountMax: Double? = null,
                      @SerialName("per_unit")
                      var perUnit: String? = null,
                      @SerialName("additional_desc")
                      var additionalDesc: String? = null
    ) : JavaSerializable {
        fun getPriceText(showLotteryFee : Boolean = true) : SpannableString{
            // Amounts are truncated to whole dollars and a null bound shows as 0, so 10.5 becomes
            // $10.
            var priceText = "\$${amountMin?.toInt() ?: 0}"
            if(amountMin != amountMax)
                priceText += " - $" + "${amountMax?.toInt() ?: 0}"

            // Only the amount part is rendered bold
            val priceColonIndex: Int = priceText.length
            var boldStart = 0

            if(perUnit != null)
                priceText = priceText + " / " + perUnit
            if(showLotteryFee){
                // Plus signs are dropped and the prefix goes in front, so "+$5 lottery fee" gives
                // "$5 lottery fee + " (17 characters), moving bold to 17..26.
                if(additionalDesc?.contains("lottery fee") == true) {
                    val prefix = additionalDesc?.replace("+","") + " + "
                    boldStart = prefix.length
                    priceText = prefix + priceText
                }
            }
            priceText += " "
            val mySpannable = SpannableString(priceText)
            mySpannable.setSpan(StyleSpan(Typeface.BOLD), boldStart, boldStart + priceColonIndex, 0)
            return mySpannable
        }
}
