/*
 * Derives display values from a RatingSummaryResponse: whether any ratings exist, the styled
 * rating text built by buildRating, and a content description string. The same values are also
 * exposed as plain and receiver functions, each given a distinct JVM name.
 */
package com.seltalor.r1smobile.model

import android.text.SpannableString
import com.seltalor.r1smobile.utilities.buildRating
import com.seltalor.r1smobile.utilities.orZero

val RatingSummaryResponse.hasRatings: Boolean
    get() = numberOfRatings.orZero() > 0

val RatingSummaryResponse.ratingValue: SpannableString
    get() = buildRating(rating = averageRating?.toFloat(), reviewCount = numberOfRatings)

/**
 * Same inputs as ratingValue, plus asLink and alwaysShowReviewLinkText set, so buildRating
 * produces the link form.
 */
val RatingSummaryResponse.ratingValueAsLink: SpannableString
    get() = buildRating(
        rating = averageRating?.toFloat(),
        reviewCount = numberOfRatings,
        asLink = true,
        alwaysShowReviewLinkText = true
    )

val RatingSummaryResponse.ratingContentDescription: String
    get() = "${numberOfRatings.orZero()}  ratings"

/**
 * Without JvmName, this function and the property getter would both compile to a static
 * getHasRatings(RatingSummaryResponse) and clash.
 */
@JvmName("hasRatingsOf")
fun getHasRatings(response: RatingSummaryResponse): Boolean = response.hasRatings

@JvmName("ratingValueOf")
fun getRatingValue(response: RatingSummaryResponse): SpannableString = response.ratingValue

@JvmName("ratingContentDescriptionOf")
fun getRatingContentDescription(response: RatingSummaryResponse): String = response.ratingContentDescription

@JvmName("hasRatingsOfReceiver")
fun RatingSummaryResponse.getHasRatings(): Boolean = hasRatings

@JvmName("ratingValueOfReceiver")
fun RatingSummaryResponse.getRatingValue(): SpannableString = ratingValue

@JvmName("ratingContentDescriptionOfReceiver")
fun RatingSummaryResponse.getRatingContentDescription(): String = ratingContentDescription
