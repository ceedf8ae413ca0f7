/*
 * Serializable start/end pair kept as raw strings; either bound may be null.
 */
package com.seltalor.r1smobile.model

import kotlinx.serialization.Serializable

@Serializable
data class LotteryDateRange(
    var start: String?,
    var end: String?
)
