/*
 * Turns a search request into an ordered list of query key-value pairs and adds rating helpers to
 * search results. Each read of map builds a new list in a fixed key order. Optional keys appear
 * only when their needed values are present. List fields give one pair per element, so keys can
 * repeat.
 */
@file:JvmName("SearchKt")

package com.seltalor.r1smobile.model

import android.text.SpannableString
import com.seltalor.r1smobile.utilities.buildRating
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.orZero

/**
 * Map data class to key-value pairs.
 */
val SearchRequestData.map: List<Pair<String, Any?>>
    get() {
        val list = mutableListOf<Pair<String, Any?>>()

        list.add(Pair("start", start))
        list.add(Pair("size", size))
        exact?.let { list.add(Pair("exact", it)) }

        // A null flag counts as true, and only an explicit false sends "false", so each of these
        // three keys is always present.
        if (includeUnavailable == false) {
            list.add(Pair("include_unavailable", "false"))
        } else {
            list.add(Pair("include_unavailable", "true"))
        }
        if (includeNotReservable == false) {
            list.add(Pair("include_notreservable", "false"))
        } else {
            list.add(Pair("include_notreservable", "true"))
        }
        if (includePartiallyAvailable == false) {
            list.add(Pair("include_partially_available", "false"))
        } else {
            list.add(Pair("include_partially_available", "true"))
        }
        if (filterCyravia) {
            list.add(Pair("filter_cyravia", "true"))
        } else {
            list.add(Pair("filter_cyravia", "false"))
        }

        q?.let { list.add(Pair("q", it)) }
        location?.let { list.add(Pair("location", it)) }

        // With both dates non-null and no sort given, sort defaults to "available". The later sort
        // checks then see a blank sort and add nothing.
        if (startDate != null && endDate != null) {
            startDate?.let { list.add(Pair("start_date", it)) }
            endDate?.let { list.add(Pair("end_date", it)) }
            if (sort.isNullOrBlank())
                list.add(Pair("sort", "available"))
        }

        if (entityId?.isNotBlank().orFalse()) {
            entityId?.let { list.add(Pair("entity_id", it)) }
            entityType?.let { list.add(Pair("entity_type", it)) }
        }

        // Elvis binds tighter than ==, so a null sort compares as "". An "available" sort is sent
        // only with two non-blank dates or at least one avail month.
        if (sort ?: "" == "available") {
            if (startDate?.isNotBlank().orFalse() &&
                endDate?.isNotBlank().orFalse() ||
                availMonths.isNotEmpty()
            ) {
                sort?.let { list.add(Pair("sort", it)) }
            }
        } else if (sort?.isNotBlank().orFalse()) {
            sort?.let { list.add(Pair("sort", it)) }
        }

        // Radius is sent only alongside a non-blank lat and lng pair.
        if (lat?.isNotBlank().orFalse() && lng?.isNotBlank().orFalse()) {
            lat?.let { list.add(Pair("lat", it)) }
            lng?.let { list.add(Pair("lng", it)) }
            if (radius?.isNotBlank().orFalse()) {
                radius?.let { list.add(Pair("radius", it)) }
            }
        }

        // The bounding box is sent only when all four corners are non-blank; otherwise none are.
        if (latSw?.isNotBlank().orFalse() &&
            lngSw?.isNotBlank().orFalse() &&
            latNe?.isNotBlank().orFalse() &&
            lngNe?.isNotBlank().orFalse()
        ) {
            latSw?.let { list.add(Pair("lat_sw", it)) }
            lngSw?.let { list.add(Pair("lng_sw", it)) }
            latNe?.let { list.add(Pair("lat_ne", it)) }
            lngNe?.let { list.add(Pair("lng_ne", it)) }
        }

        if (cursorMark?.isNotBlank().orFalse()) {
            cursorMark?.let { list.add(Pair("cursor_mark", it)) }
        }

        // map is used only for its side effect: each element adds its own pair under the same key.
        fq?.map { list.add(Pair("fq", it)) }
        fg?.map { list.add(Pair("fg", it)) }
        agg?.map { list.add(Pair("agg", it)) }

        // Avail months go out only with a positive night count.
        if (availNights > 0) {
            list.add(Pair("avail_nights", availNights))

            for (month in availMonths) {
                list.add(Pair("avail_months", month))
            }
        }

        return list
    }

/**
 * False when numberOfRatings is null or zero.
 */
val SearchResultItemData.hasRatings: Boolean
    get() = numberOfRatings.orZero() > 0

val SearchResultItemData.ratingContentDescription: String
    get() = "${numberOfRatings.orZero()}  ratings"

val SearchResultItemData.ratingValue: SpannableString
    get() = buildRating(averageRating, numberOfRatings)

val SearchResultItemData.ratingValueAsLink: SpannableString
    get() = buildRating(averageRating, numberOfRatings, asLink = true, alwaysShowReviewLinkText = true)
